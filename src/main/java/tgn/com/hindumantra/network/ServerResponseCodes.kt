/*
 * Sorts HTTP status codes into the four groups that safeApiCall uses to choose a result.
 */
package tgn.com.hindumantra.network

enum class ServerResponseCodes {
    SUCCESS {
        override fun serverCodeRange(): IntArray {
            return intArrayOf(200, 201, 202)
        }
    },

    REDIRECTION {
        override fun serverCodeRange(): IntArray {
            return intArrayOf(300, 304)
        }
    },

    CLIENT_ERROR {
        override fun serverCodeRange(): IntArray {
            return intArrayOf(400, 401, 403, 404, 405, 406, 409, 422)
        }
    },

    SERVER_ERROR {
        override fun serverCodeRange(): IntArray {
            return intArrayOf(500, 501, 502, 503)
        }
    };

    /**
     * Each constant returns a fixed list rather than a span, so an unlisted code such as 302
     * belongs to no group.
     */
    abstract fun serverCodeRange(): IntArray
}
