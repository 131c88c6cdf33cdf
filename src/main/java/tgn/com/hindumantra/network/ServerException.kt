/*
 * Exception that carries only a message and is wrapped in Result.Error.
 */
package tgn.com.hindumantra.network

class ServerException(exceptionMessage: String) : Exception(exceptionMessage)
