#!/usr/bin/env bash
# Runs from Maven (generate-sources) after the AARs were copied to target/aars: R.java for the app
# and every AAR package with resources, plus target/resources.ap_ for Robolectric.
# Usage: aapt.sh <manifest> <res-dir>
set -euo pipefail
MANIFEST=$1 RES=$2
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "need Debian packages: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p target/generated-sources/r
res_args=() pkgs=()
for aar in target/aars/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d"
  unzip -qo "$aar" 'AndroidManifest.xml' 'R.txt' 'res/*' -d "$d" 2>/dev/null || true
  # aapt1 lacks the <id name="x"/> shorthand of newer AARs
  if [ -d "$d/res" ]; then find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +; fi
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); has_res=true; fi
  if $has_res || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_
