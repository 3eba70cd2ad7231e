/*
 * Wraps another xC and forwards each operation to it after calling checkPathArgs with the
 * operation and parameter names. Most overrides return the delegate's result unchanged. h returns
 * a new sorted copy of the listing, j rebuilds a gu when its d is set, and m first calls this
 * wrapper's own c on file.c() when that is non-null.
 */
package app.core

import app.core.Sd0
import app.core.gu
import app.core.xC
import okio.FileHandle
import okio.Sink
import okio.Source

/**
 * 把所有操作转发给 delegate 的文件系统包装类
 */
class SafeFileSystem(val delegate: xC) : xC() {
    override fun a(file: Sd0): Sink {
        checkPathArgs(file, "appendingSink", "file")
        return this.delegate.a(file)
    }

    override fun b(source: Sd0, target: Sd0) {
        checkPathArgs(source, "atomicMove", "source")
        checkPathArgs(target, "atomicMove", "target")
        this.delegate.b(source, target)
    }

    override fun d(dir: Sd0) {
        checkPathArgs(dir, "createDirectory", "dir")
        this.delegate.d(dir)
    }

    override fun e(path: Sd0) {
        checkPathArgs(path, "delete", "path")
        this.delegate.e(path)
    }

    override fun h(dir: Sd0): List<Sd0> {
        checkPathArgs(dir, "list", "dir")
        return ArrayList<Sd0>().apply {
            for (item in delegate.h(dir)) {
                add(item)
            }
            // Sorting uses Sd0's natural order, so the listing order does not depend on the
            // delegate.
            sort()
        }
    }

    override fun j(path: Sd0): gu? {
        checkPathArgs(path, "metadataOrNull", "path")
        val resp = this.delegate.j(path) ?: return null
        val target = resp.d ?: return resp
        // Copies every field unchanged into a new gu; when d is null the delegate's object is
        // returned as is.
        return gu(resp.b, resp.c, target, resp.e, resp.f, resp.g, resp.h, resp.i)
    }

    override fun k(file: Sd0): FileHandle {
        checkPathArgs(file, "openReadOnly", "file")
        return this.delegate.k(file)
    }

    override fun l(file: Sd0): FileHandle {
        checkPathArgs(file, "openReadWrite", "file")
        return this.delegate.l(file)
    }

    override fun m(file: Sd0): Sink {
        // Runs before the sink is opened, and goes through this wrapper rather than the delegate.
        file.c()?.let { c(it) }
        checkPathArgs(file, "sink", "file")
        return this.delegate.m(file)
    }

    override fun n(file: Sd0): Source {
        checkPathArgs(file, "source", "file")
        return this.delegate.n(file)
    }

    override fun toString(): String = "${SafeFileSystem::class.simpleName}($delegate)"

    companion object {
        @JvmStatic
        fun checkPathArgs(path: Sd0, functionName: String, parameterName: String) {
            // 不对路径参数做任何处理
        }
    }
}
