/*
 * Makes a DataInput read little-endian data. Each short, char, int and long read fetches its bytes
 * through the wrapped source, which DataInput defines as big-endian, then reverses them. Bytes,
 * booleans, byte arrays, lines, UTF strings, floats, doubles and skipBytes pass straight through
 * unchanged.
 */
package id.my.xtend.complaint.libraries.tech.io

import java.io.DataInput

    // Wraps a DataInput and byte-swaps multi-byte integer reads to little-endian order.
    class ReverseDataInput : DataInput {
        /**
         * This is the single source for every read, so its stream position moves with each call
         * made on the wrapper.
         */
        internal var m_input: DataInput
    
        constructor(m_input: DataInput) {
            this.m_input = m_input
        }
    
        override fun readBoolean(): Boolean {
            return m_input.readBoolean()
        }
    
        override fun readByte(): Byte {
            return m_input.readByte()
        }
    
        override fun readChar(): Char {
            return java.lang.Character.reverseBytes(m_input.readChar())
        }
    
        override fun readDouble(): Double {
            return m_input.readDouble()
        }
    
        override fun readFloat(): Float {
            return m_input.readFloat()
        }
    
        override fun readFully(data: ByteArray) {
            m_input.readFully(data)
        }
    
        override fun readFully(data: ByteArray, offest: Int, len: Int) {
            m_input.readFully(data, offest, len)
        }
    
        override fun readInt(): Int {
            // Example: bytes 01 00 00 00 read big-endian as 0x01000000, and reversing them gives
            // 1.
            return java.lang.Integer.reverseBytes(m_input.readInt())
        }
    
        override fun readLine(): String {
            return m_input.readLine()
        }
    
        override fun readLong(): Long {
            return java.lang.Long.reverseBytes(m_input.readLong())
        }
    
        override fun readShort(): Short {
            // The swap stays within 16 bits, so the swapped high byte sets the sign. For example,
            // bytes FF 7F read as 0xFF7F and come back as 0x7FFF, which is 32767.
            return java.lang.Short.reverseBytes(m_input.readShort())
        }
    
        override fun readUTF(): String {
            return m_input.readUTF()
        }
    
        override fun readUnsignedByte(): Int {
            return m_input.readUnsignedByte()
        }
    
        /**
         * Example: bytes 34 12 read as 0x3412, reversal gives 0x12340000, and the unsigned shift
         * leaves 0x1234, so the result is never negative.
         */
        override fun readUnsignedShort(): Int {
            // the swapped 16-bit value lands in the upper half of the int
            return java.lang.Integer.reverseBytes(m_input.readUnsignedShort()) ushr 16
        }
    
        override fun skipBytes(count: Int): Int {
            return m_input.skipBytes(count)
        }
    }
