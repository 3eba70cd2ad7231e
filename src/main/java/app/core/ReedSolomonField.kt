package app.core

/**
 * A Galois field GF(size) for Reed-Solomon coding, built from a primitive polynomial: expTable[i]
 * is the generator to the power i and logTable the inverse map. Adding is XOR; multiplying goes
 * through the two tables.
 */
class ReedSolomonField(val primitive: Int, val size: Int, val generatorBase: Int) {
    val expTable: IntArray = IntArray(size)
    val logTable: IntArray = IntArray(size)
    val zero: ReedSolomonPoly
    val one: ReedSolomonPoly

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x = x shl 1
            if (x >= size) {
                x = (x xor primitive) and (size - 1)
            }
        }
        for (i in 0 until size - 1) {
            logTable[expTable[i]] = i
        }
        zero = ReedSolomonPoly(this, intArrayOf(0))
        one = ReedSolomonPoly(this, intArrayOf(1))
    }

    fun multiply(a: Int, b: Int): Int {
        if (a == 0 || b == 0) {
            return 0
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)]
    }

    override fun toString(): String = "GF(0x" + Integer.toHexString(primitive) + "," + size + ")"
}
