/*
 * Imports the bundled news-source list into the local database as a background WorkManager job.
 * doWork calls syncSources, which returns early when both stored sources and a last-update time
 * exist. Otherwise it reads the "channels" asset and decrypts it with AES/CBC, using the first 16
 * bytes as the IV. It then unzips the first entry and parses the text line by line: the first line
 * is a time index and each later line is one JSON source. Sources are written in batches, then the
 * index is saved to preferences and finishSync sets the init flag.
 */
package info.garlalix.news.work

import android.content.Context
import android.os.CancellationSignal
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AppServices
import app.core.AppUtils2
import app.core.CountQueryCallable
import app.core.CrashReporter
import app.core.LoggerHolder
import app.core.JsonConfig
import app.core.NewsSourceEntity
import app.core.RoomCoroutines
import app.core.RoomStatement
import app.core.StringUtil
import app.core.TaskCallable
import app.core.toEntity
import com.renrafen.lib.config.GlobalConfig
import info.garlalix.news.R
import info.garlalix.news.datasource.local.NewsDatabase
import info.garlalix.news.datasource.network.model.NetworkSource
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SourceListInitWork( context: Context,workerParameters: WorkerParameters, ) : CoroutineWorker(context,workerParameters) {
    /**
     * Exceptions from syncSources are reported and logged, not rethrown. finishSync runs in the
     * finally block either way, and the job returns success in every case.
     */
    override suspend fun doWork(): Result {
        try {
            syncSources()
        } catch (e: Exception) {
            CrashReporter.getInstance().record(e)
            LoggerHolder.logger.setTag(Tag)
            LoggerHolder.logger.error(e)
        }finally {
            finishSync()
        }
        return Result.success()
    }
    private suspend fun finishSync() {
        //标记数据同步成功
        AppServices.preferences().initSourceSuccess = true
        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("end")
    }
    private suspend fun syncSources() {
        val context = GlobalConfig.getInstance().globalContext
         val db = NewsDatabase.getDb(context)
         val dao = db.newsSourceDao()
        // Count the sources already stored in the database
        val countStatement = RoomStatement.acquire(0, "SELECT COUNT(*) FROM NewsSourceEntity")
        // The count comes from the COUNT(*) statement above, executed through the DAO's database.
        val count: Int = RoomCoroutines.executeQuery(dao.database, CancellationSignal(), CountQueryCallable(dao, countStatement, 2))
        val time = AppServices.preferences().lastUpdateSourceTime
        // The import is skipped only when both values are positive. For example, rows present with
        // a stored time of 0 cause the full import to run again.
        if (count>0 && time>0L){
            return
        }
        AppServices.analytics().sendEvent( "source_init_start",
            "count" to count.toString(),
            "time" to time.toString())
        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("start")
        var index = 0L;
        val inputStream = applicationContext.assets.open("channels")
        val contentBytes = inputStream.use { ins->
            ins.readBytes()
        }
        // The first 16 bytes, one AES block, serve as the IV; the remaining bytes are the
        // ciphertext.
        val headerSize = 16
        val header = contentBytes.copyOfRange(0,headerSize)
        val content = contentBytes.copyOfRange(headerSize,contentBytes.size)
        val pwd = AppUtils2.getStringById(R.string.zip_pwd3)
        val pwmLen = pwd.length
        var mul =0;
        // This finds the smallest t that is a multiple of both the string length and 4, their
        // least common multiple: length 6 gives 12 and length 8 gives 8. An empty string makes the
        // range empty, so mul stays 0.
        for (t in  1..pwmLen*4){
            if(t%pwmLen==0 && t%4==0){
                mul = t
                break
            }
        }
        val password = "${mul}Oo2i${pwd}5rJ7m"
        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("iv=$header")
        // The UTF-8 byte length of password must be a valid AES key length, otherwise init throws
        // and doWork catches it.
        val keySpec = SecretKeySpec(password.toByteArray(Charsets.UTF_8),"AES")
        val aes = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // 生成解密参数。javax.crypto.spec.IvParameterSpec类用来保存这些参数
        aes.init(Cipher.DECRYPT_MODE,keySpec,IvParameterSpec(header))
        val decrypted = aes.doFinal(content)


        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("start 1")
        // Only the first zip entry is read
        var content2 : String? = null
        // The content is read only when the first entry is a file named sources.json. Otherwise
        // content2 stays null, nothing is inserted, and index 0 is still saved below.
        ZipInputStream( decrypted.inputStream()).use { zipIn->
            val entry = zipIn.nextEntry
            if (!entry.isDirectory && entry.name == "sources.json"){
                content2 = zipIn.readBytes().toString(Charsets.UTF_8)
            }
        }
        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("start 2,"+ content2?.let { StringUtil.buildString(300, it) })
        val lines = content2?.trim()?.split("\n")
        try {
            // If the first line is not a number, the exception is swallowed and index stays 0.
            val time = lines?.let{ it[0].toLong()};
            if (time!=null)index = time
        }catch (_ : NumberFormatException){
        }


        val moshi = JsonConfig.moshi
        val sourceJsonAdapter = moshi.adapter(NetworkSource::class.java)

        val entities :MutableList<NewsSourceEntity> = mutableListOf()
        lines?.forEachIndexed { i, line->
             if (i<=0){
                 return@forEachIndexed
             }
            val source =  sourceJsonAdapter.fromJson(line)
             if (source != null){
                 entities.add(source.toEntity())
             }
        }
        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("start 3,"+entities.size)
        val win = 500
        // Inserts go in slices of at most 500; for example, 1,234 entities make batches of 500,
        // 500 and 234, each passed to one executeWrite call.
        entities.chunked(win).forEach { batch ->
            val dao = db.newsSourceDao()
            RoomCoroutines.executeWrite(dao.database, TaskCallable(20, dao, batch.toTypedArray()))
        }

        //设置数据同步成功
        AppServices.preferences().lastUpdateSourceTime = index
        AppServices.preferences().lastCheckSourceTime = index
        LoggerHolder.logger.setTag(Tag)
        LoggerHolder.logger.debug("start 4")
        AppServices.analytics().sendEvent( "source_init_end",
            "count" to entities.size.toString(),
            "time" to index.toString())
    }
    companion object {
         const val Tag = "SourceListInitWork"
    }
}
