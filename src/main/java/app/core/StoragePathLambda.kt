/*
 * Case 0 calls owner.c, rejects a path for which i.a returns -1, and passes the path's UTF-8 text
 * with true to FB.d. Any other case removes that text, taken from owner.d, from Sb0.e while
 * holding Sb0.f, and returns Unit.
 */
package app.core

// caseIndex 为 0 时解析并规范化存储路径，其他值时从活动文件集合中移除该路径
internal class StoragePathLambda(private val owner: Sb0, private val caseIndex: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val producePath = owner.c
                val path = producePath.invoke() as Sd0
                if (i.a(path) == -1) {
                    throw IllegalStateException(
                        "OkioStorage requires absolute paths, but did not get an absolute path from producePath = $producePath, instead got $path"
                    )
                }
                val file = path.n.utf8()
                return FB.d(file, true)
            }
            else -> {
                synchronized(Sb0.f) {
                    Sb0.e.remove((owner.d.value as Sd0).n.utf8())
                }
                return Unit
            }
        }
    }
}
