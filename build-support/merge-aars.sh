#!/usr/bin/env bash
# Runs from Maven in android-libs: unzips classes.jar and libs/*.jar of every AAR in target/aars
# into target/classes, so the app sees them as one jar (kotlin_module files kept for kotlinc).
set -euo pipefail
command -v unzip >/dev/null || { echo "need unzip (apt-get install -y unzip)" >&2; exit 1; }
out=target/classes tmp=target/aar-tmp
rm -rf "$tmp" && mkdir -p "$out" "$tmp"
for aar in target/aars/*.aar; do
  [ -f "$aar" ] || continue
  d="$tmp/$(basename "${aar%.aar}")"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
done
rm -rf "$tmp" "$out/META-INF/MANIFEST.MF"
