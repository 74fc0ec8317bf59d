/*
 * Reads and writes fixed-width binary fields through DataInput and DataOutput. It handles unsigned
 * byte arrays, strings in ISO-8859-1, GBK or UTF-8, and a float written in little-endian order.
 * Strings are zero-padded to the field length on write. The ISO-8859-1 and GBK readers trim them
 * on read. The caller supplies every field length, so a reader and a writer only agree when they
 * use the same length and charset.
 */
package id.my.xtend.complaint.libraries.tech.util

import java.io.DataInput
import java.io.DataOutput
import java.io.IOException
import java.nio.charset.Charset

class StreamUtil {
	companion object {
		/**
		 * 转int输出
		 * [out] 输出流
		 * [data] 内容
		 */
		@Throws(IOException::class)
		fun writeIntToByte(out: DataOutput, data: IntArray) {
			for (n in data) {
				// writeByte keeps only the low 8 bits, so 256 is written as 0 and -1 as 255.
				out.writeByte(n)
			}
		}

		/**
		 * 读取byte返回int
		 * [dataInput] 输入流
		 * [length] 长度
		 */
		@Throws(IOException::class)
		fun readByteToInt(dataInput: DataInput, length: Int): IntArray {
			val result = IntArray(length)
			for (i in 0 until length) {
				// Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes 255.
				result[i] = dataInput.readByte().toInt() and 0xff
			}
			return result
		}

		@Throws(IOException::class)
		fun readString8859(`in`: DataInput, length: Int): String {
			val str: CharSequence = readString(`in`, length, "ISO-8859-1")
			var st = 0
			var end = str.length - 1
			var leadingWhite = true
			while (st <= end) {
				val index = (if (leadingWhite) st else end)
				val isWhiteSpace = str[index] <= ' '
				if (leadingWhite) {
					if (!isWhiteSpace) {
						leadingWhite = false
					} else {
						st++
					}
				} else {
					if (!isWhiteSpace) break
					end--
				}
			}
			// If every char is whitespace, st ends at end + 1 and the result is empty.
			return str.subSequence(st, end + 1).toString()
		}

		@Throws(IOException::class)
		fun readStringGbk(`in`: DataInput, length: Int): String {
			// The trimming is the same as in readString8859, applied after GBK decoding.
			val str: CharSequence = readString(`in`, length, "GBK")
			var st = 0
			var end = str.length - 1
			var leadingWhite = true
			while (st <= end) {
				val index = (if (leadingWhite) st else end)
				val isWhiteSpace = str[index] <= ' '
				if (leadingWhite) {
					if (!isWhiteSpace) {
						leadingWhite = false
					} else {
						st++
					}
				} else {
					if (!isWhiteSpace) break
					end--
				}
			}
			return str.subSequence(st, end + 1).toString()
		}

		/**
		 * [dataInput] 输入流
		 * [length] 长度
		 * [encoding] 编码方式
		 */
		@Throws(IOException::class)
		fun readString(dataInput: DataInput, length: Int, encoding: String): String {
			val buffer = ByteArray(length)
			// Blocks until length bytes arrive, or throws EOFException if the stream ends first.
			dataInput.readFully(buffer)

			val charSet = Charset.forName(encoding)
			return String(buffer, charSet)
		}

		@Throws(IOException::class)
		fun writeString(out: DataOutput?, str: String?, length: Int) {
			// With a null stream or string nothing is written, not even the padding, so the field
			// is missing from the output.
			if (out == null || str == null) return
			// 初始化8位缓冲数组，转换输出数据
			val buf = ByteArray(length)
			// With no argument, Kotlin's toByteArray encodes as UTF-8.
			val bstr = str.toByteArray()
			// Bytes past the string stay zero. If the encoded string is longer than length,
			// arraycopy throws IndexOutOfBoundsException.
			System.arraycopy(bstr, 0, buf, 0, bstr.size)
			out.write(buf)
		}

		@Throws(IOException::class)
		fun writeString8859(out: DataOutput?, str: String?, length: Int) {
			if (out == null || str == null) return
			// 初始化字节数组，转换输出数据
			val buf = ByteArray(length)
			val bstr = str.toByteArray(Charset.forName("ISO-8859-1"))
			System.arraycopy(bstr, 0, buf, 0, bstr.size)
			out.write(buf)
		}

		@Throws(IOException::class)
		fun writeStringGbk(out: DataOutput?, str: String?, length: Int) {
			if (out == null || str == null) return
			// 初始化字节数组，转换输出数据
			val buf = ByteArray(length)
			val bstr = str.toByteArray(Charset.forName("GBK"))
			System.arraycopy(bstr, 0, buf, 0, bstr.size)
			out.write(buf)
		}

		/**
		 * [out] 输出流
		 * [fValue]
		 */
		// Float类型转字节数组
		@Throws(IOException::class)
		fun writeFloat(out: DataOutput, fValue: Float) {
			// 将float里面的二进制串解释为int整数
			val intValue = java.lang.Float.floatToIntBits(fValue)
			var src = ByteArray(4)
			// 将int整数转换为字节数组
			for (i in 0..3) {
				// Builds big-endian bytes with shifts of 24, 16, 8 and 0. For example, 1.0f has
				// bits 0x3F800000 and gives 3F 80 00 00.
				src[i] = (intValue shr  24 - i * 8).toByte()
			}

			val dest = ByteArray(4)
			// 复制数组
			System.arraycopy(src, 0, dest, 0, 4)
			// 交换
			for (i in 0 until 4 /2) {
				val temp = dest[i]
				dest[i] = dest[4 - i - 1]
				dest[4 - i - 1] = temp
			}
			out.write(dest)
		}
	}
}
