/*
 * Static helpers for ad and analytics SDK code: integer size and scale arithmetic, small Bundle
 * and map fillers, string assembly, and one-line calls into SDK singletons. The methods share no
 * state. Several append to a StringBuilder the caller owns, so that builder keeps the appended
 * text after the call. Nullable parameters that are dereferenced with !! throw
 * NullPointerException when null.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import com.anythink.core.common.res.b_2
import com.applovin.mediation.MaxAdFormat
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdn
import com.google.android.gms.internal.ads.zzgvp
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlk
import com.google.android.recaptcha.internal.zzln
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

public abstract class SdkBridgeUtils private constructor() {
	companion object {

		@JvmStatic
		fun computeFieldSize(i: Int, i2: Int, i3: Int):Int{
			return i3 + zzgvp.zzD(i) + i2
		}

		@JvmStatic
		fun scaleClamped(i: Int, i2: Int, i3: Int, i4: Int, i5: Int):Int{
			return Math.max((i2 * i) / i3 + i4, i5)
		}
		
		@JvmStatic
		fun createStringBundle(first: String?, second: String?):Bundle{
			val bundle = Bundle()
			bundle.putString(first, second)
			return bundle
		}

		@JvmStatic
		fun getAdCache():b_2{
			return b_2.a(com.anythink.core.common.d.t.b().g())
		}
		
		@JvmStatic
		fun computeDoubledSize(i: Int, i2: Int, i3: Int):Int{
			val i4 = i / i2
			return i3 + i4 + i4
		}
		
		@JvmStatic
		fun resolveConfig(c: com.anythink.core.d.c):com.anythink.core.d.a{
			return c.b(com.anythink.core.common.d.t.b().p())
		}

		@JvmStatic
		fun getConfigStore():com.anythink.core.d.c{
			return com.anythink.core.d.c.a(com.anythink.core.common.d.t.b().g())
		}

		@JvmStatic
		fun computeVarintSize(i: Int, i2: Int, i3: Int):Int{
			return i3 + zzlk.zzz(i) + i2
		}

		@JvmStatic
		fun createTimedEntry(str: String?, j: Long, timeUnit: TimeUnit?):com.applovin.impl.l4{
			// The duration is turned into milliseconds first, so 2 with SECONDS is passed on as
			// 2000.
			return com.applovin.impl.l4.a(str, java.lang.Long.valueOf(timeUnit!!.toMillis(j)))
		}

		@JvmStatic
		fun readObjectWrapper(parcel: Parcel):IObjectWrapper{
			// The parcel is recycled after the read, so the caller must not touch it after this
			// returns.
			val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
			parcel.recycle()
			return wrapper
		}

		@JvmStatic
		fun getMbSettings(h: com.mbridge.msdk.setting.h):com.mbridge.msdk.setting.g{
			return h.d(com.mbridge.msdk.foundation.controller.c.n().b())
		}

		@JvmStatic
		fun getListItem(zzbl: zzbl, i: Int, list: List<*>, i2: Int):Any?{
			zzh.zzh(zzbl.name, i, list)
			// Throws IndexOutOfBoundsException when i2 is outside 0 until list.size.
			return list.get(i2)
		}

		@JvmStatic
		fun replaceDpPlaceholder(context: Context?, dp: Float, sb: StringBuilder, str: String?, placeholder: String?):String{
			// placeholder is a regular expression, not literal text. Every match is replaced with
			// the whole builder content, including any text that was already in sb.
			sb.append(com.anythink.core.common.u.q.b(context, dp))
			return Regex(placeholder!!).replace(str!!, sb.toString())
		}

		@JvmStatic
		fun replaceIntPlaceholder(sb: StringBuilder?, i: Int, str: String?, placeholder: String?):String{
			// With an empty sb, i=12, str "w={n},h={n}" and placeholder "\{n\}", the result is
			// "w=12,h=12".
			sb!!.append(i)
			return Regex(placeholder!!).replace(str!!, sb.toString())
		}

		@JvmStatic
		fun computeEnumFieldSize(i: Int, i2: Int, i3: Int):Int{
			return i3 + zzln.zzA(i) + i2
		}

		@JvmStatic
		fun joinFourStrings(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?):String{
			sb.append(first)
			sb.append(second)
			sb.append(third)
			sb.append(fourth)
			return sb.toString()
		}

		@JvmStatic
		fun appendAndCopy(sb: StringBuilder, str: String?, str2: String?, stringBuffer: StringBuffer, str3: String?):StringBuilder{
			sb.append(str)
			sb.append(str2)
			stringBuffer.append(sb.toString())
			return StringBuilder(str3!!)
		}

		@JvmStatic
		fun createMutableProperty(propertyClass: Class<*>, element: String, second: String?, i: Int):KMutableProperty1<*, *> {
			return Reflection.mutableProperty1(MutablePropertyReference1Impl(propertyClass, element, second!!, i))
		}

		@JvmStatic
		fun reportErrorCode(i: Int, str: String?, str2: String?) {
			// The message is str followed by the decimal i, so "code " and 404 give "code 404".
			// str2 goes first.
			zzdn.zzf(str2, StringBuilder(str).append(i).toString())
		}

		@JvmStatic
		fun putIntPair(firstValue: Int, caps: HashMap<String?, Int>, str: String?, secondValue: Int, str2: String?) {
			// If str equals str2, the second put wins and only secondValue remains.
			caps.put(str, firstValue)
			caps.put(str2, secondValue)
		}

		@JvmStatic
		fun putCurrentTime(bundle: Bundle, str: String?) {
			bundle.putLong(str, zzv.zzC().currentTimeMillis())
		}

		@JvmStatic
		fun appendFormatLabel(maxAdFormat: MaxAdFormat, sb: StringBuilder, str: String?) {
			sb.append(maxAdFormat.getLabel())
			sb.append(str)
		}

		@JvmStatic
		fun logException(e: Exception, sb: StringBuilder, str: String?) {
			// An exception without a message appends the text "null".
			sb.append(e.message)
			com.mbridge.msdk.foundation.tools.o0.b(str, sb.toString())
		}

		@JvmStatic
		fun trackEvent(str: String?, action: String?) {
			com.anythink.core.common.t.e.a(str, action, com.anythink.core.common.d.t.b().r())
		}

		@JvmStatic
		fun reportConcatenated(str: String?, str2: String, str3: String?) {
			// The text is str2 followed by str, and str3 goes first.
			zzdn.zzf(str3, str2 + str)
		}

		@JvmStatic
		fun putIntegerPair(caps: HashMap<String?, Int?>, str: String?, firstValue: Int?, secondValue: Int, str2: String?) {
			// Unlike putIntPair, firstValue may be null and is stored as a null value. Equal keys
			// keep secondValue.
			caps[str] = firstValue
			caps[str2] = secondValue
		}
	}
}
