/*
 * Decodes a single primitive node as one tagged element: init pushes the only tag, every index
 * request returns 0, and the tag lookup returns the node.
 */
package app.core

class PrimitiveJsonDecoder(json: JsonFormat, val valueNode: PrimitiveNode) : TreeDecoderBase(json) {

    init {
        tagStack.add("primitive")
    }

    override fun decodeElementIndex(descriptor: ElementDescriptor): Int {
        return 0
    }

    override fun decodeTaggedValue(tag: String): ElementNode {
        if (tag !== "primitive") {
            throw IllegalArgumentException("This input can only handle primitives with 'primitive' tag")
        }
        return valueNode
    }

    override fun currentElement(): ElementNode {
        return valueNode
    }
}
