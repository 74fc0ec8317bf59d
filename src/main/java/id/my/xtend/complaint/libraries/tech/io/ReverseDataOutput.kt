/*
 * Does the reverse of ReverseDataInput for output. Short, char, int and long values are
 * byte-swapped before they reach the wrapped DataOutput, so the big-endian writer sends the least
 * significant byte first. All other writes pass through as given, so the swapped types read back
 * correctly through ReverseDataInput.
 */
package id.my.xtend.complaint.libraries.tech.io

import java.io.DataOutput

    // Wraps a DataOutput and byte-swaps multi-byte integer writes to little-endian order.
    class ReverseDataOutput(m_output: DataOutput) : DataOutput {
        /**
         * Every write goes through this delegate in call order.
         */
        internal var m_output: DataOutput
    
        init {
            this.m_output = m_output
        }
    
        override fun write(i: Int) {
            m_output.write(i)
        }
    
        override fun write(data: ByteArray) {
            m_output.write(data)
        }
    
        override fun write(data: ByteArray, offest: Int, len: Int) {
            m_output.write(data, offest, len)
        }
    
        override fun writeBoolean(boolean: Boolean) {
            m_output.writeBoolean(boolean)
        }
    
        override fun writeByte(i: Int) {
            m_output.writeByte(i)
        }
    
        override fun writeBytes(str: String) {
            m_output.writeBytes(str)
        }
    
        override fun writeChar(char: Int) {
            // toChar keeps only the low 16 bits before the swap. Example: 0x1234 is written as
            // bytes 34 12.
            m_output.writeChar(java.lang.Character.reverseBytes(char.toChar()).toInt())
        }
    
        override fun writeChars(str: String) {
            m_output.writeChars(str)
        }
    
        override fun writeDouble(double: Double) {
            m_output.writeDouble(double)
        }
    
        override fun writeFloat(float: Float) {
            m_output.writeFloat(float)
        }
    
        override fun writeInt(i: Int) {
            // Example: writeInt(1) writes bytes 01 00 00 00.
            m_output.writeInt(java.lang.Integer.reverseBytes(i))
        }
    
        override fun writeLong(long: Long) {
            m_output.writeLong(java.lang.Long.reverseBytes(long))
        }
    
        override fun writeShort(short: Int) {
            // toShort drops the upper 16 bits first. Example: 0x12345678 becomes 0x5678, swaps to
            // 0x7856, and is written as bytes 78 56.
            m_output.writeShort(java.lang.Short.reverseBytes(short.toShort()).toInt())
        }
    
        override fun writeUTF(str: String) {
            m_output.writeUTF(str)
        }
    }
