/*
 * Reads one JSON element by dispatching on the next token; unrecognized tokens make the tokenizer
 * fail.
 */
package unnamed

class JsonElementReader(val reader: MessageReader) {
    suspend fun read(scope: RecursionScope): JsonNode {
        val tokenizer = reader.tokenizer
        val token = tokenizer.nextToken()
        // Pick the reader for the kind of the next token.
        return when (token) {
            // Tokens 1 and 0 both read literals, differing only in the flag.
            1.toByte() -> reader.readLiteral(true)
            0.toByte() -> reader.readLiteral(false)
            8.toByte() -> return reader.readObject()
            6.toByte() -> reader.readArray(scope)
            else -> {
                tokenizer.fail("Can't begin reading element, unexpected token")
            }
        }
    }
}
