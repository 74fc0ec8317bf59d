/*
 * Builds outgoing XML request frames and parses incoming XML replies in which each leaf element
 * holds text of the form Type,params|Value. A request starts from an empty document from
 * getDocument. setXmlNodeValue and setXmlNodeEmpty then add elements along slash paths, creating
 * any element that is missing. getXml serializes the root without an XML declaration, and each
 * builder encodes that text as UTF-8 bytes. A reply is turned into a Document by
 * parseInStreamToDoc and searched with XPath through getNode and getNodeList; helpers such as
 * getStrValue, getResult and getS32Result split each text at the pipe. Paged lists use a Total,
 * Offset, Ln, L0 to Ln-1, Err layout, which the parse methods turn into maps or struct objects.
 */
package id.my.xtend.complaint.libraries.tech.xml

import android.text.TextUtils
import id.my.xtend.complaint.R
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructDeviceAction
import id.my.xtend.complaint.libraries.tech.struct.StructFskWirelessDev
import id.my.xtend.complaint.libraries.tech.struct.StructMultiList
import id.my.xtend.complaint.libraries.tech.struct.StructMuxData
import id.my.xtend.complaint.libraries.tech.struct.StructMuxList
import id.my.xtend.complaint.libraries.tech.struct.StructSettingListString
import id.my.xtend.complaint.libraries.tech.struct.StructSettingWireless
import id.my.xtend.complaint.libraries.tech.struct.StructSettingWirelessAutoCode
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Properties
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.TransformerFactoryConfigurationError
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import org.w3c.dom.DOMException
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.SAXException

class XmlDevice{
    /**
     * Every member sits in this companion object and keeps no fields, so no call depends on an
     * earlier one; each call makes its own Document, XPath and Transformer objects.
     */
    companion object {
        /**
         * @param strLabel 接收Tiger的Type|Value
         * @return Value
         */
        fun getStrResult(strLabel: String?): String? {
            // Starts as "" so that null input, or input that does not split into exactly two
            // parts, gives "" rather than null. For example "STR,5|hello" gives "hello", "BOL|"
            // gives "" because the trailing empty piece is dropped, and "a|b|c" gives "".
            var strResult: String? = ""
            if (strLabel != null) {
                // split takes a regular expression, hence the escaped pipe; dropLastWhile removes
                // trailing empty strings, so a value-less "STR,0|" splits into the single element
                // "STR,0".
                val array = strLabel.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (array.size == 2) {
                    strResult = array[1]
                }
            }
            return strResult
        }

        /**
         * @return DOM文档
         */
        fun getDocument(): Document {
            // A new factory is made on every call and no features are set on it, unlike the parser
            // factory in parseInStreamToDoc.
            val dbf = DocumentBuilderFactory.newInstance()
            var db: DocumentBuilder? = null
            try {
                db = dbf.newDocumentBuilder()
            } catch (e: ParserConfigurationException) {
                e.printStackTrace()
            }

            // db is null only when newDocumentBuilder threw, and then !! throws here instead of
            // returning. The returned document has no root element until setXmlNodeValue or
            // setXmlNodeEmpty appends one as its first path segment.
            val document = db!!.newDocument()

            return document
        }


        /**
         * @return xml内容
         */
        fun getXml(domSource: DOMSource): String? {
            // Stays null if any step below throws; every frame builder in this class applies !! to
            // this result, so a failed transform surfaces there as a NullPointerException.
            var strResult: String? = null
            val out = ByteArrayOutputStream()
            try {
                val outproperties = Properties()
                // With the declaration omitted the output begins directly with the first tag, for
                // example <Root>…</Root>, which is the form every builder sends.
                outproperties.setProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
                val transFactory = TransformerFactory.newInstance()
                val transformer = transFactory.newTransformer()
                transformer.setOutputProperties(outproperties)
                val result = StreamResult(out)
                transformer.transform(domSource, result)
                // toString decodes the buffered bytes with the platform default charset; the
                // builders then encode the string again as UTF-8.
                strResult = out.toString()
            } catch (e: DOMException) {
                e.printStackTrace()
            } catch (e: TransformerFactoryConfigurationError) {
                e.printStackTrace()
            } catch (e: TransformerConfigurationException) {
                e.printStackTrace()
            } catch (e: TransformerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return strResult
        }


        /**
         * @param document DOM文档
         * @param strPath  xml路径
         */
        fun getXmlNodeValue(document: Document, strPath: String): String? {
            // Null is returned when the node is missing, has no children or the XPath text is
            // invalid.
            var strXmlValue: String? = null
            val xpath = XPathFactory.newInstance().newXPath()
            try {
                // Another slash is put in front of the path, so "/Root/Host" is evaluated as
                // "//Root/Host", which XPath matches anywhere in the document; the first match in
                // document order is used.
                val node = xpath.evaluate("/$strPath", document, XPathConstants.NODE) as Node?
                if (node != null && node.firstChild != null) {
                    // Only the first child's value is read: for <Ln>S32,0,9|3</Ln> that is the
                    // text "S32,0,9|3". If the first child is an element rather than text, its
                    // nodeValue is null.
                    strXmlValue = node.firstChild.nodeValue
                }
            } catch (e: XPathExpressionException) {
                e.printStackTrace()
            }

            return strXmlValue
        }


        /**
         * @param document DOM文档
         * @param strPath  xml路径
         */
        fun getNode(document: Document, strPath: String): Node? {
            val xpath = XPathFactory.newInstance().newXPath()
            try {
                // Same "//" form as getXmlNodeValue; the first matching node is returned, or null
                // when nothing matches. An invalid expression is printed and also gives null.
                return xpath.evaluate("/$strPath", document, XPathConstants.NODE) as Node?
            } catch (e: XPathExpressionException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * @param document DOM文档
         * @param strPath  xml路径
         */
        fun getNodeList(document: Document, strPath: String): NodeList? {
            val xpath = XPathFactory.newInstance().newXPath()
            try {
                // Asked for a node set, but only the first matching node is used below.
                val xmlNodeList = xpath.evaluate("/$strPath", document, XPathConstants.NODESET) as NodeList

                if (xmlNodeList.item(0) != null) {
                    // Returns the children of the first match, not the match itself. The list
                    // holds whitespace text nodes named "#text" as well as elements, which is why
                    // callers compare nodeName before using an item.
                    return xmlNodeList.item(0).childNodes
                }
            } catch (e: XPathExpressionException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * @param document  DOM文档
         * @param strPath   xml路径
         * @param strValue  赋值
         */
        fun setXmlNodeValue(document: Document, strPath: String, strValue: String) {
            // Walks the path one segment at a time, reusing elements that already exist and
            // creating the rest, and puts strValue as text on the last segment only.
            var parentElement: Element? = null
            // A path such as "/Root/Host/Ret" splits to ["", "Root", "Host", "Ret"]; the loop
            // starts at 1 to skip the empty first piece, so a path without its leading slash would
            // lose its first element name.
            val pathArray = strPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // On a new document this is null; after the first pass it holds the root element.
            parentElement = document.documentElement
            val xpath = XPathFactory.newInstance().newXPath()

            // Each pass adds "/name", so the lookups run as "//Root", then "//Root/Host", then
            // "//Root/Host/Ret".
            var strEvaluate = "/"
            for (i in 1..pathArray.size - 1) {
                strEvaluate += "/" + pathArray[i]
                var element: Element

                try {
                    // Finding existing elements is what lets several calls share one Root and one
                    // group element: after "/Root/Host/Reset/Ret", a call for "/Root/DevId" finds
                    // Root and creates only DevId beside Host.
                    val node = xpath.evaluate(strEvaluate, document, XPathConstants.NODE)
                    if (node == null) {
                        element = document.createElement(pathArray[i])
                        // Only the last segment receives the text; elements created on the way
                        // down stay without text.
                        if (i + 1 == pathArray.size) {
                            val nodeValue = document.createTextNode(strValue)
                            element.appendChild(nodeValue)
                        }

                        // The first segment becomes the document element. A document can hold only
                        // one, so every path used on one document must begin with the same root
                        // name.
                        if (i == 1) {
                            document.appendChild(element)
                        } else {
                            if (parentElement != null) {
                                parentElement.appendChild(element)
                            }
                        }
                    } else {
                        // An existing last element has its first child's text replaced instead of
                        // getting a second text node. This expects the element to already have a
                        // first child, as elements written earlier by this method with a value do.
                        if (i + 1 == pathArray.size) {
                            val firstChild = (node as Element).firstChild
                            firstChild.nodeValue = strValue
                        }
                        element = node as Element
                    }
                } catch (e: XPathExpressionException) {
                    e.printStackTrace()
                    element = document.createElement(pathArray[i])
                    parentElement!!.appendChild(element)
                }

                // Moves one level down so the next segment is created or found beneath this
                // element.
                parentElement = element
            }
        }
        /**
         * @param document  DOM文档
         * @param strPath   xml路径
         */
        fun setXmlNodeEmpty(document: Document, strPath: String) {
            // Same walk as setXmlNodeValue, but it never writes text. Missing elements are created
            // empty, and existing ones, with any text they hold, are left unchanged. The builders
            // use it for fields that go out without a value, such as Err.
            var parentElement: Element? = null
            val pathArray = strPath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            parentElement = document.documentElement
            val xpath = XPathFactory.newInstance().newXPath()

            var strEvaluate = "/"
            for (i in 1..pathArray.size - 1) {
                strEvaluate += "/" + pathArray[i]
                var element: Element

                try {
                    val node = xpath.evaluate(strEvaluate, document, XPathConstants.NODE)
                    // A new element is attached to the document at the first level and to the
                    // element found or created in the previous pass below that.
                    if (node == null) {
                        element = document.createElement(pathArray[i])

                        if (i == 1) {
                            document.appendChild(element)
                        } else {
                            if (parentElement != null) {
                                parentElement.appendChild(element)
                            }
                        }
                    } else {
                        element = node as Element
                    }
                } catch (e: XPathExpressionException) {
                    e.printStackTrace()
                    element = document.createElement(pathArray[i])
                    parentElement!!.appendChild(element)
                }

                parentElement = element
            }
        }

        /**
         * 心跳帧
         */
        fun alive(strIndex: String): ByteArray? {
            // Builds a frame made of one element, <Alive>S32,n,n|n</Alive>; for strIndex "7" the
            // text is "S32,7,7|7". Unlike the other builders, this frame has no Root element.
            try {
                val document = getDocument()

                // "/Alive" splits to ["", "Alive"], so the single pass creates Alive as the
                // document element and writes the text into it.
                setXmlNodeValue( document, "/Alive","S32,$strIndex,$strIndex|"+strIndex)

                var strXml: String? = null
                try {
                    val outproperties = Properties()
                    outproperties.setProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
                    val transFactory = TransformerFactory.newInstance()
                    val transformer = transFactory.newTransformer()
                    transformer.setOutputProperties(outproperties)
                    val out = ByteArrayOutputStream()
                    val result = StreamResult(out)
                    // Serializes the same way getXml does, from the document element, without an
                    // XML declaration.
                    transformer.transform(DOMSource(document.documentElement), result)
                    strXml = out.toString()
                } catch (e: DOMException) {
                    e.printStackTrace()
                } catch (e: TransformerFactoryConfigurationError) {
                    e.printStackTrace()
                } catch (e: TransformerConfigurationException) {
                    e.printStackTrace()
                } catch (e: TransformerException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // If serialization failed, strXml is null and !! throws; the catch below handles
                // only UnsupportedEncodingException.
                return strXml!!.toByteArray(Charset.forName("UTF8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * @param strLabel 接收Tiger的Type|Value
         * @return Value
         */
        fun getStrValue(strLabel: String?): String? {
            // Unlike getStrResult, null input gives null here. "S32,0,99|42" gives "42", "STR,0|"
            // gives "", and both "abc" and "a|b|c" give null.
            if (strLabel == null) {
                return null
            }

            var strValue: String? = null
            val array = strLabel.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (array.size == 2) {
                strValue = array[1]
            } else if (array.size == 1 && strLabel.endsWith("|")) {
                strValue = ""
            }
            return strValue

        }

        /**
         * @param mapLabel  <Key,Type|Value>
         * @param strKey  Key
         * @return  Value
         */
        fun getStrResult(mapLabel: HashMap<String, String>?, strKey: String?): String? {
            // Returns null only when the map is present and the key is null. A key that is not in
            // the map gives "", the same result as a present value of "STR,0|", and a present
            // value that does not split into a Type|Value pair gives null.
            if(mapLabel != null && strKey == null) {
                return null
            }

            var strValue: String? = null

            // The !! throws when the map itself is null.
            if (mapLabel!!.containsKey(strKey)) {
                var strLabel: String? = ""
                strLabel = mapLabel[strKey]
                // A key mapped to null is treated as "", which then gives null below, because ""
                // neither splits in two nor ends with a pipe.
                if (strLabel == null) {
                    strLabel = ""
                }

                val array = strLabel.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (array.size == 2) {
                    strValue = array[1]
                } else if (array.size == 1 && strLabel.endsWith("|")) {
                    strValue = ""
                }

                return strValue
            } else {
                return ""
            }
        }

        /**
         * @param strLabele 接收Tiger的S32,Min,Max|Value
         * @return 整型Value
         */
        fun getS32Value(strLabele: String?): Int {
            // Parses the part after the pipe as a decimal Int. "S32,0,99|42" gives 42. A missing
            // value, text that is not a number, or a number outside Int range such as "9999999999"
            // gives 0 after printing a stack trace, so 0 cannot be told apart from a real zero.
            val strValue = getStrValue(strLabele)
            var s32Value = 0

            if (strValue != null) {
                try {
                    s32Value = Integer.parseInt(strValue)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
            return s32Value
        }

        /**
         * Same steps as getS32Value, but parsing a Long; it takes a non-null String.
         */
        fun getS64Value(strLabele: String): Long {
            val strValue = getStrValue(strLabele)
            var s64Value: Long = 0

            if (strValue != null) {
                try {
                    s64Value = java.lang.Long.parseLong(strValue)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
            return s64Value
        }

        /**
         * @param strValue  Value
         * @return 将Value转成整型
         */
        fun changeStrToS32(strValue: String?): Int {
            // Parses bare digits with no type prefix: "12" gives 12, while "S32|12", null or an
            // out-of-range number gives 0.
            var s32Value = 0
            if (strValue != null) {
                try {
                    s32Value = Integer.parseInt(strValue)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }

            return s32Value
        }

        /**
         * Long form of changeStrToS32, with the same fallback to 0.
         */
        fun changeStrToS64(strValue: String?): Long {
            var s64Value: Long = 0
            if (strValue != null) {
                try {
                    s64Value = java.lang.Long.parseLong(strValue)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }

            return s64Value
        }

        /**
         * @param s32Num    整型
         * @return  Value
         */
        fun changeS32ToStr(s32Num: Int): String {
            // Plain decimal text with no type prefix, so -5 gives "-5"; setS32Value builds the
            // typed form.
            return java.lang.String.valueOf(s32Num)
        }

        fun changeS64ToStr(s64Num: Long): String {
            return java.lang.String.valueOf(s64Num)
        }

        /**
         * @return  整型Value
         */
        fun getS32Result(node: Node?): Int {
            // Goes through getLabelResult, so only a node whose runtime class is named ElementImpl
            // is read. Null, other node classes and non-numeric values give 0.
            // <Ln>S32,0,255|3</Ln> gives 3.
            val labelResult = getLabelResult(node)
            if (labelResult != null) {
                try {
                    return Integer.parseInt(labelResult)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return 0
        }

        /**
         * @return  向Tiger传输S32,Min,Max|Value
         */
        fun setS32Value(s32Value: Int): String {

            // Min and max are both set to the value itself, so 5 gives "S32,5,5|5".
            return "S32,$s32Value,$s32Value|$s32Value"
        }

        /**
         * @return  向Tiger传输S64,Min,Max|Value
         */
        fun setS64Value(s64Value: Long): String {

            // Same layout as setS32Value with type S64; 7 gives "S64,7,7|7".
            return "S64,$s64Value,$s64Value|$s64Value"
        }

        /**
         * @return  向Tiger传输STR,strLen|Value
         */
        fun setStrValue(strInput: String): String {
            // The length field counts UTF-8 bytes, not characters: "abc" gives "STR,3|abc", and a
            // two-character CJK string gives a length of 6 because each of those characters takes
            // three bytes. Empty input gives "STR,0|".
            val strXml: String
            if (TextUtils.isEmpty(strInput)) {
                strXml = "STR,0|"
            } else {
                val length = strInput.toByteArray(Charsets.UTF_8).size
                strXml = "STR,$length|$strInput"
            }

            return strXml
        }

        /**
         * @return  向Tiger传输IPA,strLen|Value
         */
        fun setIpValue(strInput: String): String {
            // Same byte-length rule as setStrValue, with type IPA; the input is not checked to be
            // an address.
            val strXml: String
            if (TextUtils.isEmpty(strInput)) {
                strXml = "IPA,0|"
            } else {
                val length = strInput.toByteArray(Charsets.UTF_8).size
                strXml = "IPA,$length|$strInput"
            }

            return strXml
        }

        /**
         * @return  向Tiger传输DTA,strLen|Value
         */
        fun setDtaValue(strInput: String): String {
            // Same byte-length rule as setStrValue, with type DTA.
            val strXml: String
            if (TextUtils.isEmpty(strInput)) {
                strXml = "DTA,0|"
            } else {
                val length = strInput.toByteArray(Charsets.UTF_8).size
                strXml = "DTA,$length|$strInput"
            }

            return strXml
        }

        /**
         * @param  strInput 接收Tiger的BOL|T/F
         * @return  T/F
         */
        fun getBolValue(strInput: String): Boolean {
            // Only a value equal to T, in either case, gives true: "BOL|T" and "BOL|t" are true,
            // while "BOL|F", "BOL|" and text without a pipe are false.
            val strValue = getStrValue(strInput)
            var bValue = false

            if (!TextUtils.isEmpty(strValue)) {
                if (strValue!!.equals("T", ignoreCase = true)) {
                    bValue = true
                }
            }

            return bValue
        }

        /**
         * @return 向Tiger传输BOL|T/F
         */
        fun setBolValue(bState: Boolean): String {

            // Boolean frames carry no length or range field, only the type and T or F.
            return if (bState) {
                "BOL|T"
            } else {
                "BOL|F"
            }

        }

        /**
         * @return 向Tiger传输PWD,strLen|Value
         */
        fun setPwdValue(strInput: String): String {
            // Same byte-length rule as setStrValue, with type PWD; the password goes into the
            // string as given.
            val strXml: String
            if (TextUtils.isEmpty(strInput)) {
                strXml = "PWD,0|"
            } else {
                val length = strInput.toByteArray(Charsets.UTF_8).size
                strXml = "PWD,$length|$strInput"
            }

            return strXml
        }

        /**
         * @return 向Tiger传输 TYP,TYP|s32Value
         */
        fun setTypValue(s32Value: Int): String {

            // The second type field is the literal word TYP and only the number changes: 3 gives
            // "TYP,TYP|3".
            return "TYP,TYP|$s32Value"
        }

        /**
         * @return 向Tiger传输 U32,Min,Max|Value
         */
        fun setU32Value(s32Value: Int): String {

            // Takes an Int, so a negative argument goes out unchanged, for example "U32,-1,-1|-1";
            // no range is checked here.
            return "U32,$s32Value,$s32Value|$s32Value"
        }

        // 接收Tiger <List><Ln></Ln><L0></L0>...</List>
        fun parseLnListLabel(document: Document, arrayLabels: Array<String>): HashMap<String, Any> {

            // Labels directly under the list node map to their raw Type|Value text, and the key
            // "Ln" maps to a list with one map per item, whose values are also raw text.
            val mapResult = HashMap<String, Any>()

            var strPath = ""
            for (strLabel in arrayLabels) {
                // ["Root", "Host", "List"] gives "/Root/Host/List"; getNode then puts one more
                // slash in front.
                strPath += "/" + strLabel
            }

            // The !! throws when the list node does not exist.
            val listNode = getNode(document, strPath)!!
            val listNodeList = listNode.childNodes
            var lnNum = 0
            for (i in 0 until listNodeList.length) {
                val label = listNodeList.item(i).nodeName
                // Whitespace text nodes and empty elements have no first child, so they are
                // skipped here.
                if (listNodeList.item(i).firstChild != null) {
                    val value = listNodeList.item(i).firstChild.nodeValue
                    if (label != "Ln") {
                        mapResult[label] = value
                    } else {
                        // Ln's text is used only as the item count. The "Ln" key is filled with
                        // the item list at the end, so a raw Ln value never stays in the map.
                        lnNum = getS32Value(value)
                    }
                }
            }

            strPath += "/"
            val listArray = ArrayList<HashMap<String,String>>()
            for (i in 0 until lnNum) {
                val listMap = HashMap<String, String>()
                // Indices are decimal with no padding, so a count of 12 reads L0 through L11.
                val lnStrEx = "L%d".format(i)
                // Every L element from L0 up to the count must exist; an Ln larger than the number
                // of L elements makes !! throw.
                val lnNode = getNode(document, strPath + lnStrEx)!!
                val lnNodeList = lnNode.childNodes
                for (j in 0 until lnNodeList.length) {
                    val label = lnNodeList.item(j).nodeName
                    if (lnNodeList.item(j).firstChild != null) {
                        val value = lnNodeList.item(j).firstChild.nodeValue
                        // A child name that repeats within one item keeps only its last value.
                        listMap[label] = value
                    }
                }
                listArray.add(listMap)
            }
            mapResult["Ln"] = listArray

            return mapResult
        }

        /**
         * 接收Tiger <List><Ln></Ln><L0></L0>...</List>
         * @param  document: 解析xml
         * @param  arrayLabels: 要解析Label数组
         */
        fun parseLnList(document: Document, arrayLabels: Array<String>): HashMap<String, Any> {

            // Returns the same shape as parseLnListLabel: raw top-level texts plus an "Ln" list
            // holding one map of raw texts per item.
            val mapResult = HashMap<String, Any>()
            var lnNum = 0

            var strPath = ""
            for (strLabel in arrayLabels) {
                strPath += "/" + strLabel
            }

            val listNode = getNode(document, strPath)!!
            val listNodeList = listNode.childNodes
            for (i in 0 until listNodeList.length) {
                val label = listNodeList.item(i).nodeName
                if (listNodeList.item(i).firstChild != null) {
                    val value = listNodeList.item(i).firstChild.nodeValue
                    if (label != "Ln") {
                        mapResult[label] = value
                    } else {
                        lnNum = getS32Value(value)
                    }
                }
            }


            strPath += "/"
            val listArray = ArrayList<HashMap<String,String>>()
            for (i in 0 until lnNum) {
                val listStr = "L%d".format(i)
                val listMap = HashMap<String, String>()
                // Every L element up to the Ln count must exist, or !! throws.
                val lnNode = getNode(document, strPath + listStr)!!
                val lnNodeList = lnNode.childNodes
                for (j in 0 until lnNodeList.length) {
                    val label = lnNodeList.item(j).nodeName
                    if (lnNodeList.item(j).firstChild != null) {

                        val value = lnNodeList.item(j).firstChild.nodeValue
                        listMap[label] = value
                    }
                }
                listArray.add(listMap)
            }

            mapResult["Ln"] = listArray

            return mapResult
        }

        /**
         * 接收Tiger <List><Ln></Ln><L0></L0>...</List>, 所有Label只保留Value
         * @param  document: 解析xml
         * @param  arrayLabels: 要解析Label数组
         */
        fun parseLnListNoType(document: Document, arrayLabels: Array<String>): HashMap<String, Any> {

            // Works like parseLnList, but both the top-level values and every item value are cut
            // to the part after the pipe by getStrValue. "STR,3|abc" is stored as "abc" and
            // "STR,0|" as "", while text with no pipe is left out of the map.
            val mapResult = HashMap<String, Any>()

            var strPath = ""
            for (strLabel in arrayLabels) {
                strPath += "/" + strLabel
            }

            val listNode = getNode(document, strPath)!!
            val listNodeList = listNode.childNodes
            var lnNum = 0
            for (i in 0 until listNodeList.length) {
                val label = listNodeList.item(i).nodeName
                if (listNodeList.item(i).firstChild != null) {
                    val value = listNodeList.item(i).firstChild.nodeValue
                    if (label != "Ln") {
                        val strValue = getStrValue(value)
                        if (strValue != null) {
                            mapResult[label] = strValue
                        }
                    } else {
                        lnNum = getS32Value(value)
                    }
                }
            }

            strPath += "/"
            val listArray = ArrayList<HashMap<String,String>>()
            for (i in 0 until lnNum) {
                val listMap = HashMap<String, String>()
                val lnStr = "L%d".format(i)
                // Every L element up to the Ln count must exist, or !! throws.
                val lnNode = getNode(document, strPath + lnStr)!!
                val lnNodeList = lnNode.childNodes
                for (j in 0 until lnNodeList.length) {
                    val label = lnNodeList.item(j).nodeName
                    if (lnNodeList.item(j).firstChild != null) {
                        val strValue = getStrValue(lnNodeList.item(j).firstChild.nodeValue)
                        if (strValue != null) {
                            listMap[label] = strValue
                        }
                    }
                }
                listArray.add(listMap)
            }
            mapResult["Ln"] = listArray

            return mapResult
        }

        /**
         * 接收Tiger <List><Ln></Ln><L0></L0>...</List>, List外的Label只保留Value
         * @param  document: 解析xml
         * @param  arrayLabels: 要解析Label数组
         */
        fun parseLnListNoLabel(document: Document, arrayLabels: Array<String>): HashMap<String, Any> {

            // Only the labels outside the items are cut to their values; the item maps keep raw
            // Type|Value text, unlike parseLnListNoType.
            val mapResult = HashMap<String, Any>()

            var strPath = ""
            for (strLabel in arrayLabels) {
                strPath += "/" + strLabel
            }

            val listNode = getNode(document, strPath)!!
            val listNodeList = listNode.childNodes
            var lnNum = 0
            for (i in 0 until listNodeList.length) {
                val label = listNodeList.item(i).nodeName
                if (listNodeList.item(i).firstChild != null) {
                    val value = listNodeList.item(i).firstChild.nodeValue
                    if (label != "Ln") {
                        val strValue = getStrValue(value)
                        if (strValue != null) {
                            mapResult[label] = strValue
                        }
                    } else {
                        lnNum = getS32Value(value)
                    }
                }
            }

            strPath += "/"
            val listArray = ArrayList<HashMap<String,String>>()
            for (i in 0 until lnNum) {
                val listMap = HashMap<String, String>()
                val lnStr = "L%d".format(i)
                val lnNode = getNode(document, strPath + lnStr)!!
                val lnNodeList = lnNode.childNodes
                for (j in 0 until lnNodeList.length) {
                    val label = lnNodeList.item(j).nodeName
                    if (lnNodeList.item(j).firstChild != null) {
                        val value = lnNodeList.item(j).firstChild.nodeValue
                        listMap[label] = value
                    }
                }
                listArray.add(listMap)
            }
            mapResult["Ln"] = listArray

            return mapResult
        }

        /**
         * 接收Tiger   <List>
         * <Ln>xxx</Ln>
         *   <L0>
         *      <Sn>
         *          xxx
         *          <S0></S0>...<S255></S255>
         *      </Sn>
         *      <strLabelKey>String</strLabelKey>
         *   </L0>...<L255></L255>
         * </List>
         * @param document: 解析xml
         * @param arrayLabels: 要解析Label数组
         * @param strLabelKey： 作为ListLabel中Key的Label
         * @return 返回<List[strLabelKey],hashListLabel>
         */
        fun parseLnSnList(document: Document, arrayLabels: Array<String>, strLabelKey: String): HashMap<String, Any> {

            // The result is keyed by each item's strLabelKey value rather than by index, so two
            // items with the same key value leave only the later one.
            val mapResult = HashMap<String, Any>()

            var strPath = ""
            for (strLabel in arrayLabels) {
                strPath += "/" + strLabel
            }

            // getNode may return null here; getS32Result(null) is 0, so a missing Ln gives an
            // empty map.
            var lnNode = getNode(document, strPath + "/Ln")
            val lnData = getS32Result(lnNode)
            strPath += "/"
            for (i in 0 until lnData) {
                val hashListLabel = HashMap<String, Any>()
                val lnStr = "L%d".format(i)
                // Each L element up to the count must exist, or !! throws.
                lnNode = getNode(document, strPath + lnStr)!!
                val listNodeList = lnNode.childNodes
                var snNum = 0
                for (m in 0 until listNodeList.length) {
                    val label = listNodeList.item(m).nodeName
                    if (listNodeList.item(m).firstChild != null) {
                        val value = listNodeList.item(m).firstChild.nodeValue
                        // The Sn text sets the count of nested items; every other child text is
                        // stored raw in the item map.
                        if (label != "Sn") {
                            hashListLabel[label] = value
                        } else {
                            snNum = getS32Value(value)
                        }
                    }
                }

                // When Sn is missing or holds 0, the item map gets no "Sn" entry at all.
                if (snNum > 0) {
                    val snArray = ArrayList<HashMap<String,String>>()
                    for (j in 0 until snNum) {
                        // The item path and the sub-item path are joined. Example: item 2,
                        // sub-item 1 gives ".../L2/Sn/S1". Each S node must exist, or !! throws.
                        val snStr = "L%d/Sn/S%d".format(i, j)
                        val snMap = HashMap<String, String>()
                        val snNode = getNode(document, strPath + snStr)!!
                        val snNodeList = snNode.childNodes
                        for (k in 0 until snNodeList.length) {
                            val labelList  = snNodeList.item(k).nodeName
                            if (snNodeList.item(k).firstChild != null) {
                                val valueList = snNodeList.item(k).firstChild.nodeValue
                                snMap[labelList] = valueList
                            }
                        }
                        snArray.add(snMap)
                    }

                    hashListLabel["Sn"] = snArray
                }

                // Each item must hold a strLabelKey element with text; otherwise the map gives
                // null and the cast to String throws. A text of "STR,4|Door" gives the key "Door".
                val strName =  hashListLabel[strLabelKey] as String
                val key = getStrValue(strName)
                // A key text without a pipe gives null, and that item is left out of the result.
                if (key != null) {
                    mapResult[key] = hashListLabel
                }
            }

            return mapResult
        }

        fun parseListDataThirdLabelEx(doc: Document?, secondLabel: String?, thirdLabel: String?): StructMuxList? {

            // Reads the paged list under Root, secondLabel and thirdLabel. Each item's Flag texts
            // go into listStringData and its Name texts into listStringName, appended side by
            // side, so an item lacking one of the two shifts how the lists line up.
            if (doc == null || secondLabel == null || thirdLabel == null) {
                return null
            }

            val listData = StructMuxList()

            var node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Total")
            if (node != null) {
                // Total and Offset take the number after the pipe, or 0 when it is missing or not
                // a number.
                listData.total = getResultValue(node)
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Offset")
            if (node != null) {
                listData.offset = getResultValue(node)
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Ln")
            if (node != null) {
                val lnValue = getResultValue(node)
                for (i in 0 until lnValue) {
                    // Each L element must exist, or !! throws; its children are read, not the
                    // element itself.
                    val nodeList = getNodeList(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/L" + i)!!
                    for (j in 0 until nodeList.length) {
                        val nodeChild = nodeList.item(j)
                        if (nodeChild.nodeName == "Flag") {
                            // Flag and Name elements must hold text, since an empty one has no
                            // first child. Values are stored raw, with their type prefix.
                            val value = nodeChild.firstChild.nodeValue
                            listData.listStringData.add(value)
                        } else if (nodeChild.nodeName == "Name") {
                            val value = nodeChild.firstChild.nodeValue
                            listData.listStringName.add(value)
                        }
                    }
                }
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Err")
            if (node != null) {
                // errNum receives the text after the pipe as a String, or null when the Err text
                // has no value.
                listData.errNum = getResult(node)
            }

            return listData
        }

        // 接收Tiger的Err节点, 返回错误码, 00为成功
        fun getErrNo(nodeErr: Node?): Int {
            // No node, or no value after the pipe, gives -1. A value of exactly "00" gives 0. Any
            // other value goes through getS32Result, so "5" gives 5 and a non-numeric value also
            // gives 0.
            if (nodeErr != null) {
                if (getResult(nodeErr) != null) {
                    if (getResult(nodeErr) == "00") {
                        return 0
                    } else {
                        return getS32Result(nodeErr)
                    }
                }
            }
            return -1
        }

        // 接收Tiger <List><Total>STR,len|totalNum</Total><Offset>len|offsetNum</Offset><Ln>STR,len|lnNum</Ln><L0>STR,len|strData<L0></List>
        fun getResult(node: Node?): String? {

            // Null node gives null. Unlike getStrValue, a value-less "STR,0|" also gives null
            // here, because only an exact two-part split yields a value.
            if (node == null) {
                return null
            }

            var strValue: String? = null
            if (node.firstChild != null) {
                val value = node.firstChild.nodeValue
                if (value != null) {
                    // "STR,3|abc" splits into ["STR,3", "abc"], and "abc" is returned; text with
                    // no pipe, or with two pipes, gives null.
                    val strArray = value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (strArray.size == 2) {
                        strValue = strArray[1]
                    }
                }
            }
            return strValue
        }

        // 接收Tiger<List><Total>STR,len|totalNum</Total><Offset>len|offsetNum</Offset><Ln>STR,8,8|lnNum</Ln><L0>STR,len|strData<L0></List>
        fun getResultValue(node: Node): Int {
            // Takes getResult and parses it as an Int: "S32,8,8|12" gives 12. A null node value or
            // text that is not a number gives 0.
            val strValue = getResult(node)
            if (strValue != null) {
                try {
                    return Integer.parseInt(strValue)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }

            return 0
        }

        fun parseListDataFourLabel(doc: Document?, secondLabel: String?, thirdLabel: String?): StructMuxList? {
            // Reads the same paged layout as parseListDataThirdLabelEx, but turns each item into a
            // map from child name to raw text with parseNodeList, kept in listMapLabelData in L
            // order.
            if (doc == null || secondLabel == null || thirdLabel == null) {
                return null
            }

            val listMapData = ArrayList<HashMap<String, String>>()
            val listData = StructMuxList()

            var node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Total")
            if (node != null) {
                listData.total = getResultValue(node)
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Offset")
            if (node != null) {
                listData.offset = getResultValue(node)
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Ln")
            if (node != null) {
                val lnValue = getResultValue(node)
                for (i in 0 until lnValue) {
                    // A missing L element gives null here, and parseNodeList then throws on it.
                    val nodeList = getNodeList(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/L" + i)

                    listMapData.add(parseNodeList(nodeList))
                }

                // Set only when Ln exists; otherwise listMapLabelData keeps whatever value
                // StructMuxList starts with.
                listData.listMapLabelData = listMapData
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Err")
            if (node != null) {
                listData.errNum = getResult(node)
            }

            return listData
        }

        fun parseNodeList(nodelist: NodeList?): HashMap<String, String> {
            val mapLabel = HashMap<String, String>()
            // A null list throws at !!. Each child with a first child adds its name and raw text;
            // whitespace text nodes and empty elements are skipped, and a repeated name keeps its
            // last value.
            for (j in 0 until nodelist!!.length) {
                val label = nodelist.item(j).nodeName

                if (nodelist.item(j).firstChild != null) {
                    val strValue = nodelist.item(j).firstChild.nodeValue
                    mapLabel[label] = strValue
                }
            }
            return mapLabel
        }

        // 接收Tiger Type|Value形式
        fun getLabelResult(obj: Any?): String? {
            if (obj == null) {
                return null
            }

            var xmlValue: String?
            if (obj.javaClass.simpleName == "ElementImpl") {
                // Accepts a Node or a String and returns the part after the pipe through
                // getStrValue. The node branch is picked by the runtime class's simple name
                // ElementImpl, so a node of any other class, like any other type, gives null.
                val node = obj as Node
                try {
                    // An element with no children has a null first child; the exception this
                    // causes is caught and null is returned.
                    xmlValue = node.firstChild.nodeValue
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }

                return getStrValue(xmlValue)
            } else if (obj.javaClass.simpleName == "String") {
                // A String argument is split directly; parseReqIsSuccess uses this branch for raw
                // texts taken from parseThird's map.
                xmlValue = obj as String
                return getStrValue(xmlValue)
            } else {
                return null
            }
        }

        // 返回根节点、第二级、第三级的第一个元素名
        fun getXmlLabel(document: Document): Array<String> {
            // Slots that cannot be filled stay "": <Root><Host/></Root> gives ["Root", "Host",
            // ""], and a document without a root gives three empty strings.
            val arrayLabel = Array(3) { "" }

            val elementFirst = document.documentElement
            if (elementFirst != null) {
                arrayLabel[0] = elementFirst.nodeName
                if (elementFirst.childNodes != null && elementFirst.childNodes.length > 0) {
                    for (i in 0 until elementFirst.childNodes.length) {
                        val nodeSecond = elementFirst.childNodes.item(i)
                        // The node-type checks skip whitespace text between tags, so indentation
                        // in the reply does not change the names found.
                        if (nodeSecond.nodeType == Node.ELEMENT_NODE) {
                            val elementSecond = nodeSecond as Element
                            arrayLabel[1] = elementSecond.nodeName
                            if (elementSecond.childNodes != null && elementSecond.childNodes.length > 0) {
                                for (j in 0 until elementSecond.childNodes.length) {
                                    val nodeThird = elementSecond.childNodes.item(j)
                                    if (nodeThird.nodeType == Node.ELEMENT_NODE) {
                                        val elementThird = nodeThird as Element
                                        arrayLabel[2] = elementThird.nodeName
                                        return arrayLabel
                                    }
                                }
                            }
                            // Only the first element at the second level is looked at; later
                            // siblings are ignored even when that first one has no element
                            // children.
                            return arrayLabel
                        }
                    }
                }
            }

            return arrayLabel
        }

        fun root(): ByteArray? {
            try {
                // The frame is only an empty Root element, built by a single setXmlNodeEmpty call.
                val document = getDocument()

                setXmlNodeEmpty(document, "/Root")

                // getXml returns null when serialization fails, and then !! throws before
                // encoding.
                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun getInfoPushAlarmId(document: Document): String? {
            // A missing node or empty text gives "", because getStrResult turns null into "".
            return getStrResult(getXmlNodeValue(document, "/Root/Pat/InfoPush/AlarmId"))
        }

        fun playbackOpen(strFileName: String, s32Offset: Int): ByteArray? {
            try {
                val document = getDocument()

                // The length field counts UTF-8 bytes, matching setStrValue: "a.avi" gives
                // "STR,5|a.avi".
                val length = strFileName.toByteArray(Charsets.UTF_8).size
                setXmlNodeValue(document, "/Root/Client/Playback/FileName", "STR,$length|$strFileName")
                // The Offset range is fixed at 0,0 whatever the value is.
                setXmlNodeValue(document, "/Root/Client/Playback/Offset", "S32,0,0|$s32Offset")
                setXmlNodeValue(document, "/Root/Client/Playback/Ctrl", "TYP,OpenV|0")
                // Err is sent as an empty element after the other Playback fields, so the output
                // order is FileName, Offset, Ctrl, Err.
                setXmlNodeEmpty(document, "/Root/Client/Playback/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun playbackClose(): ByteArray? {
            try {
                val document = getDocument()

                // The close frame uses the same Playback layout with an empty name, offset 0 and a
                // CloseV control value.
                setXmlNodeValue(document, "/Root/Client/Playback/FileName", "STR,0|")
                setXmlNodeValue(document, "/Root/Client/Playback/Offset", "S32,0,0|0")
                setXmlNodeValue(document, "/Root/Client/Playback/Ctrl", "TYP,CloseV|1")
                setXmlNodeEmpty(document, "/Root/Client/Playback/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimplePara(strSecondLabel: String, strThirdLabel: String, mapLabel: HashMap<String, String>): ByteArray? {
            try {
                val document = getDocument()

                // Each map entry becomes an element under Root, secondLabel and thirdLabel.
                // HashMap iteration order is not specified, so the element order in the output
                // need not follow insertion order; setSimpleParaOrderly keeps a fixed order.
                val iter = mapLabel.entries.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next()
                    val strKey = entry.key
                    val strValue: String? = entry.value
                    // Entries are checked for null even though the map type does not allow it; a
                    // null value would go out as an empty element.
                    if (strValue != null) {
                        setXmlNodeValue(document, "/Root/$strSecondLabel/$strThirdLabel/$strKey", strValue)
                    } else {
                        setXmlNodeEmpty(document, "/Root/$strSecondLabel/$strThirdLabel/$strKey")
                    }
                }
                // Err is created after the map entries, so it comes last within the group.
                setXmlNodeEmpty(document, "/Root/$strSecondLabel/$strThirdLabel/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimplePara(strSecondLabel: String, strThirdLabel: String, mapLabel: HashMap<String, String?>,
                          arrayLabel: Array<String>?): ByteArray? {
            try {
                val document = getDocument()

                // 未给出的Label以空节点发送
                if (arrayLabel != null) {
                    // Labels listed in arrayLabel but absent from the map are added to the
                    // caller's own map with null, which then go out as empty elements. With the
                    // map {En: "BOL|T"} and labels ["En", "Time"], Time is sent empty.
                    for (strLabel in arrayLabel) {
                        if (!mapLabel.containsKey(strLabel)) {
                            mapLabel[strLabel] = null
                        }
                    }
                }

                val iter = mapLabel.entries.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next()
                    val strKey = entry.key
                    val strValue = entry.value
                    if (strValue != null) {
                        setXmlNodeValue(document, "/Root/$strSecondLabel/$strThirdLabel/$strKey", strValue)
                    } else {
                        setXmlNodeEmpty(document, "/Root/$strSecondLabel/$strThirdLabel/$strKey")
                    }
                }
                // Err is created after all map entries and comes last in the group.
                setXmlNodeEmpty(document, "/Root/$strSecondLabel/$strThirdLabel/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimplePara(strDevId: String, strSecondLabel: String, strThirdLabel: String,
                          mapLabel: HashMap<String, String?>, arrayLabel: Array<String>?): ByteArray? {
            try {
                val document = getDocument()

                // 未给出的Label以空节点发送
                if (arrayLabel != null) {
                    // As in the overload without strDevId, missing labels are written into the
                    // caller's map with null.
                    for (strLabel in arrayLabel) {
                        if (!mapLabel.containsKey(strLabel)) {
                            mapLabel[strLabel] = null
                        }
                    }
                }

                val iter = mapLabel.entries.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next()
                    val strKey = entry.key
                    val strValue = entry.value
                    if (strValue != null) {
                        setXmlNodeValue(document, "/Root/$strSecondLabel/$strThirdLabel/$strKey", strValue)
                    } else {
                        setXmlNodeEmpty(document, "/Root/$strSecondLabel/$strThirdLabel/$strKey")
                    }
                }
                setXmlNodeEmpty(document, "/Root/$strSecondLabel/$strThirdLabel/Err")
                // DevId is created after the group, so it follows the second-level element inside
                // Root; its text is setStrValue(strDevId), for example "STR,4|ab12".
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimplePara(strDevId: String, strSecondLabel: String, strThirdLabel: String,
                          mapLabel: HashMap<String, String?>): ByteArray? {
            // The explicit cast picks the Array overload rather than the one taking a resource id.
            return setSimplePara(strDevId, strSecondLabel, strThirdLabel, mapLabel, null as Array<String>?)
        }

        fun setSimplePara(strDevId: String, secondLabel: String, thirdLabel: String,
                          mapLabel: HashMap<String, String?>, resId: Int): ByteArray? {
            // The label list is whatever BaseApplication.getStringArray returns for resId.
            val arrayLabel = BaseApplication.getStringArray(resId)
            return setSimplePara(strDevId, secondLabel, thirdLabel, mapLabel, arrayLabel)
        }

        fun setSimplePara(secondLabel: String, thirdLabel: String, mapLabel: HashMap<String, String?>,
                          resId: Int): ByteArray? {
            val arrayLabel = BaseApplication.getStringArray(resId)
            return setSimplePara(secondLabel, thirdLabel, mapLabel, arrayLabel)
        }

        fun reqSimpleGet(strDevId: String, secondLabel: String, thirdLabel: String, labelArrayId: Int): ByteArray? {
            try {
                // Every listed label is sent as an empty element in array order, followed by Err
                // and then DevId.
                val arrayLabel = BaseApplication.getStringArray(labelArrayId)
                val document = getDocument()

                for (strLabel in arrayLabel) {
                    setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/$strLabel")
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun reqSimpleGet(strDevId: String, secondLabel: String, thirdLabel: String, arrayLabel: Array<String>): ByteArray? {
            try {
                // Same frame as the resource-id overload, but the labels are passed in directly.
                val document = getDocument()

                for (strLabel in arrayLabel) {
                    setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/$strLabel")
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun reqSimpleGet(secondLabel: String, thirdLabel: String, labelArrayId: Int): ByteArray? {
            try {
                // Same empty-label frame without a DevId element.
                val arrayLabel = BaseApplication.getStringArray(labelArrayId)
                val document = getDocument()

                for (strLabel in arrayLabel) {
                    setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/$strLabel")
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun parseInStreamToDoc(inStream: InputStream?): Document? {
            // A null stream, a parse error or an IO error all give null. The stream is not closed
            // here.
            if (inStream == null) {
                return null
            }

            val dbf = DocumentBuilderFactory.newInstance()
            // 不解析外部实体; 解析器不支持这些特性时照常解析
            try {
                // These two features switch off external entities. If the parser rejects them, the
                // empty catch lets parsing go on with the parser's default settings.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false)
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: ParserConfigurationException) {
            }
            var doc: Document? = null
            try {
                val db = dbf.newDocumentBuilder()
                doc = db.parse(inStream)
            } catch (e: ParserConfigurationException) {
                e.printStackTrace()
            } catch (e: SAXException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return doc
        }

        // 接收Tiger枚举类型 ENU,Item1,Item2,...|Value, 返回枚举项数组
        fun getEnumResultArray(xmlInput: String?): Array<String>? {
            // Null and "" give null, as does text with a missing or extra pipe, a prefix other
            // than ENU, or ENU with no items. "ENU,Off,On|" also gives null, since its trailing
            // empty piece is dropped and one part remains.
            if (xmlInput == null || xmlInput == "") {
                return null
            }

            val array = xmlInput.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (array.size == 2) {
                val subStringArray = array[0].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (subStringArray.size > 1 && subStringArray[0] == "ENU") {
                    // copyOfRange drops the leading ENU: "ENU,Off,On,Auto|On" gives ["Off", "On",
                    // "Auto"].
                    return subStringArray.copyOfRange(1, subStringArray.size)
                }
            }

            return null
        }

        /**
         * 接收Tiger枚举类型 ENU,Item1,Item2,...|Value
         * @return Value在枚举项中的位置, 没有时返回-1
         */
        fun getEnumSelectPos(xmlInput: String?): Int {
            // For "ENU,Off,On,Auto|Auto" the items sit at indices 1 to 3, the match is found at i
            // = 3, and 2 is returned. The comparison is exact and case-sensitive; a value not
            // among the items, or malformed text, gives -1.
            if (xmlInput == null || xmlInput == "") {
                return -1
            }

            val array = xmlInput.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (array.size == 2) {
                val strValue = array[1]

                val subStringArray = array[0].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (subStringArray.size > 1 && subStringArray[0] == "ENU") {
                    var i = 1
                    val len = subStringArray.size
                    while (i < len) {
                        if (subStringArray[i] == strValue) {
                            return i - 1
                        }
                        i++
                    }
                }
            }

            return -1
        }

        // 解析Root节点内的数据，在thirdLabel节点下有一些通用的Label非List数据
        fun parseThird(document: Document): HashMap<String, String> {
            // Reads the first node under the root, then that node's first child, and maps each of
            // its children to raw text. For
            // <Root><Host><Reset><Ret>BOL|T</Ret></Reset></Host></Root> the result is {Ret =
            // "BOL|T"}. No label name is used, so the first third-level node is always the one
            // read.
            val resultHash = HashMap<String, String>()
            var label: String
            val root = document.documentElement
            val nodeRootList = root.childNodes

            // item(0) and its first child must both be elements. Whitespace text before them would
            // make firstChild null on the next line, and the call would throw.
            val firstChildNode = nodeRootList.item(0)

            val firstChildNodeList = firstChildNode.firstChild.childNodes

            for (i in 0 until firstChildNodeList.length) {
                label = firstChildNodeList.item(i).nodeName

                if (firstChildNodeList.item(i).firstChild != null) {
                    val value = firstChildNodeList.item(i).firstChild.nodeValue
                    resultHash[label] = value
                }
            }

            return resultHash
        }

        //返回Type|Value中的Type,eg:STR,32|00000012345
        fun getXmlStrPrefix(strLabel: String?): String? {
            // "STR,32|00000012345" gives "STR,32", and "STR,0|" gives "STR,0". Text with no pipe
            // is returned whole, and text with two pipes gives null.
            if (strLabel != null) {

                val array = strLabel.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (array.size == 2 || array.size == 1) {
                    return array[0]
                }
            }

            return null
        }

        fun getResultMinValue(node: Node): Int {
            if (node.firstChild != null) {
                val xmlValue = node.firstChild.nodeValue
                if (xmlValue != null) {
                    // Splits on commas and the pipe alike: "S32,0,99|5" gives ["S32", "0", "99",
                    // "5"], and 0 is returned. "S32,0,99|" gives three parts and the same result;
                    // other part counts give 0.
                    val array = xmlValue.split(",|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (array.size == 4 || array.size == 3) {
                        // A non-numeric second part makes parseInt throw; the exception is not
                        // caught in this method.
                        return Integer.parseInt(array[1])
                    }
                }
            }

            return 0
        }

        fun getResultMaxValue(node: Node): Int {
            if (node.firstChild != null) {
                val xmlValue = node.firstChild.nodeValue
                if (xmlValue != null) {
                    // Same split as getResultMinValue, taking the third part: "S32,0,99|5" gives
                    // 99. "STR,32|abc" also splits into three parts, and its third part "abc"
                    // makes parseInt throw.
                    val array = xmlValue.split(",|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (array.size == 4 || array.size == 3) {
                        return Integer.parseInt(array[2])
                    }
                }
            }
            return 0
        }

        fun getResultStrLen(node: Node): Int {
            if (node.firstChild != null) {
                val xmlValue = node.firstChild.nodeValue
                if (xmlValue != null) {
                    // For text types "STR,32|abc" gives ["STR", "32", "abc"] and "STR,32|" gives
                    // ["STR", "32"], both returning 32. A value that holds commas changes the
                    // count: "STR,5|a,b,c" has five parts and gives 0.
                    val array = xmlValue.split(",|\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (array.size == 3 || array.size == 2) {
                        return Integer.parseInt(array[1])
                    }
                }
            }
            return 0
        }

        // 接收Tiger <List><Ln></Ln><L0></L0>...<L255></L255></List>
        //获得一个列表 每个列表label不相同
        fun parseMultilList(document: Document, thirdLabel: String): StructMultiList {

            // Reads the paged list under Root, Host and thirdLabel into one map of raw texts per
            // item. Missing items are skipped, so a list index need not match the L number.
            val structMultiList = StructMultiList()

            var listMapData = ArrayList<HashMap<String, String>>()

            var node = getNode(document, "/Root/Host/$thirdLabel/Total")
            if (node != null) {
                // Total and Offset are read through getS32Result and stay at the struct's own
                // values when their nodes are missing.
                structMultiList.total = getS32Result(node)
            }

            node = getNode(document, "/Root/Host/$thirdLabel/Offset")
            if (node != null) {
                structMultiList.offset = getS32Result(node)
            }

            node = getNode(document, "/Root/Host/$thirdLabel/Ln")
            if (node != null) {
                val s32Value = getS32Result(node)
                for (i in 0 until s32Value) {
                    val nodeList = getNodeList(document, "/Root/Host/$thirdLabel/L$i")
                    if (nodeList != null) {
                        listMapData.add(parseNodeList(nodeList))
                    }
                }

                // list is set only when Ln exists.
                structMultiList.list = listMapData
            }

            node = getNode(document, "/Root/Host/$thirdLabel/Err")
            if (node != null) {
                // errNo holds the text after the pipe as a String, not a number.
                structMultiList.errNo = getResult(node)
            }

            return structMultiList
        }

        fun parseMultilList(document: Document, strSecondLabel: String, strThirdLabel: String): StructMultiList {

            // Same as the Host-only overload, but for any second-level element.
            val structMultiList = StructMultiList()

            val listMapData = ArrayList<HashMap<String, String>>()

            var node = getNode(document, "/Root/$strSecondLabel/$strThirdLabel/Total")
            if (node != null) {
                structMultiList.total = getS32Result(node)
            }

            node = getNode(document, "/Root/$strSecondLabel/$strThirdLabel/Offset")
            if (node != null) {
                structMultiList.offset = getS32Result(node)
            }

            node = getNode(document, "/Root/$strSecondLabel/$strThirdLabel/Ln")
            if (node != null) {
                val s32Value = getS32Result(node)
                for (i in 0 until s32Value) {
                    val nodeList = getNodeList(document, "/Root/$strSecondLabel/$strThirdLabel/L$i")
                    if (nodeList != null) {
                        listMapData.add(parseNodeList(nodeList))
                    }
                }

                structMultiList.list = listMapData
            }

            node = getNode(document, "/Root/$strSecondLabel/$strThirdLabel/Err")
            if (node != null) {
                structMultiList.errNo = getResult(node)
            }

            return structMultiList
        }

        fun parseMuxDataFour(doc: Document, strSecondLabel: String, strThirdLabel: String): StructMuxData? {

            // Returns null when the group is missing. Otherwise it joins three reads: parseThird's
            // map of the document's first third-level node, which need not be thirdLabel when Root
            // holds more than one group; the item maps from parseListDataFourLabel; and Err
            // through getErrNo.
            if (getNode(doc, "/Root/" + strSecondLabel + "/" + strThirdLabel) != null) {

                val muxData = StructMuxData()
                val labelThird = parseThird(doc)
                muxData.m_hmLabel = labelThird

                val listData = parseListDataFourLabel(doc, strSecondLabel, strThirdLabel)
                if (listData != null) {
                    muxData.mListData = listData
                }

                val nodeErr = getNode(doc, "/Root/" + strSecondLabel + "/" + strThirdLabel + "/Err")
                if (nodeErr != null) {
                    // getErrNo turns an Err value of "00" into 0; m_ErrNo keeps the struct's own
                    // value when there is no Err node.
                    muxData.m_ErrNo = getErrNo(nodeErr)
                }

                return muxData
            }

            return null
        }

        // 接收Tiger <List><Total>STR,len|totalNum</Total><Offset>len|offsetNum</Offset><Ln>STR,len|lnNum</Ln><L0>STR,len|strData<L0></List>
        fun parseListDataThirdLabel(doc: Document?, secondLabel: String?, thirdLabel: String?): StructMuxList? {
            // Each L element's own first-child text goes raw into listStringData; missing or empty
            // items are skipped rather than throwing, unlike in parseListDataThirdLabelEx.
            if (doc == null || secondLabel == null || thirdLabel == null) {
                return null
            }

            val listData = StructMuxList()

            var node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Total")
            if (node != null) {
                listData.total = getResultValue(node)
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Offset")
            if (node != null) {
                listData.offset = getResultValue(node)
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Ln")
            if (node != null) {
                val lnValue = getResultValue(node)
                for (i in 0 until lnValue) {
                    val nodeList = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/L" + i)
                    if (nodeList != null && nodeList.firstChild != null) {
                        val value = nodeList.firstChild.nodeValue
                        listData.listStringData.add(value)
                    }
                }
            }

            node = getNode(doc, "/Root/" + secondLabel + "/" + thirdLabel + "/Err")
            if (node != null) {
                // errNum is the text after the pipe, kept as a String.
                listData.errNum = getResult(node)
            }


            return listData
        }

        fun parseMuxData(doc: Document, secondLabel: String, thirdLabel: String): StructMuxData? {

            // Same steps as parseMuxDataFour, except each item is a single string from
            // parseListDataThirdLabel.
            if (getNode(doc, "/Root/$secondLabel/$thirdLabel") != null) {
                val muxData = StructMuxData()
                val labelThird = parseThird(doc)
                muxData.m_hmLabel = labelThird

                val listData = parseListDataThirdLabel(doc, secondLabel, thirdLabel)
                if (listData != null) {
                    muxData.mListData = listData
                }

                val nodeErr = getNode(doc, "/Root/$secondLabel/$thirdLabel/Err")
                if (nodeErr != null) {
                    muxData.m_ErrNo = getErrNo(nodeErr)
                }

                return muxData
            }

            return null
        }

        // 返回Type,Len|Value中的Len
        fun getStringTypeValue(inputStr: String?): String? {
            // Returns the second comma field of the part before the pipe: "STR,32|abc" gives "32".
            // "BOL|T" gives null because its prefix has one field, "S32,0,99|5" gives null because
            // it has three, and text with two pipes gives null.
            var value: String? = null
            if (inputStr != null) {
                val strArray = inputStr.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (strArray.size != 2 && strArray.size != 1) {
                    return null
                }
                val subStringArray = strArray[0].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (subStringArray.size == 2) {
                    value = subStringArray[1]
                }
            }

            return value
        }

        fun parseReqIsSuccess(document: Document?): Boolean {
            if (document == null) {
                return false
            }

            // Looks up TapDefined.ERROR in parseThird's map and cuts the raw text to its value
            // through getLabelResult's String branch. The result is true only when that value is
            // non-empty and equal to TapDefined.ERROR_SUCCESS; a null document or a missing label
            // gives false.
            val mapLabel = parseThird(document)
            val strErr = getLabelResult(mapLabel[TapDefined.ERROR])
            return !TextUtils.isEmpty(strErr) && strErr == TapDefined.ERROR_SUCCESS
        }

        fun showXmlResultToastTips(document: Document) {
            // Shows either all_ctrl_success or all_ctrl_fail through BaseApplication.toastUtil,
            // depending on parseReqIsSuccess.
            if (parseReqIsSuccess(document)) {
                BaseApplication.toastUtil.showTips(R.string.all_ctrl_success)
            } else {
                BaseApplication.toastUtil.showTips(R.string.all_ctrl_fail)
            }
        }

        fun parseGetListType(doc: Document, strThirdNodeName: String?): StructSettingListString? {
            // A null or empty name, or a missing group, gives null instead of an empty struct.
            var stList: StructSettingListString? = null
            if (strThirdNodeName != null && strThirdNodeName.length != 0) {
                if (getNode(doc, "/Root/Host/$strThirdNodeName") != null) {
                    stList = StructSettingListString()

                    var node = getNode(doc, "/Root/Host/$strThirdNodeName/Total")
                    if (node != null) {
                        stList.total = getS32Result(node)
                    }

                    node = getNode(doc, "/Root/Host/$strThirdNodeName/Offset")
                    // A missing Offset counts as 0.
                    val s32Offset = if (node != null) {
                        getS32Result(node)
                    } else {
                        0
                    }
                    stList.offset = s32Offset

                    node = getNode(doc, "/Root/Host/$strThirdNodeName/Ln")
                    if (node != null) {
                        val lnNum = getS32Result(node)
                        // With Offset 0, Ln 10 and Total 25, the next offset 10 is below 25, so
                        // m_bReqContinue is true and offset becomes 10. With Offset 20 and Ln 5
                        // the sum is 25, which is not below 25, so it stops and offset stays 20.
                        val nextOffset = s32Offset + lnNum
                        if (nextOffset < stList.total) {
                            stList.m_bReqContinue = true
                            stList.offset = nextOffset
                        } else {
                            stList.m_bReqContinue = false
                        }

                        for (i in 0 until lnNum) {
                            // getNode may return null and getResult(null) is null, so a missing
                            // item is skipped; stored items are the text after the pipe.
                            val strResult = getResult(getNode(doc, "/Root/Host/$strThirdNodeName/L$i"))
                            if (strResult != null) {
                                stList.list.add(strResult)
                            }
                        }
                    }

                    node = getNode(doc, "/Root/Host/$strThirdNodeName/Err")
                    if (node != null) {
                        // errNum goes through getErrNo, so "00" gives 0 and a missing value gives
                        // -1.
                        stList.errNum = getErrNo(node)
                    }
                }
            }

            return stList
        }

        fun parseWireless(doc: Document, strThirdNodeName: String?, bIsWifiSwitchScan: Boolean): StructSettingWireless? {
            // bIsWifiSwitchScan selects which item shape is read: one text per item, or Num and
            // Mac children per item.
            if (strThirdNodeName == null) {
                return null
            }

            if (getNode(doc, "/Root/Host/$strThirdNodeName") != null) {
                val stWireless = StructSettingWireless()

                var node = getNode(doc, "/Root/Host/$strThirdNodeName/Total")
                if (node != null) {
                    stWireless.total = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/$strThirdNodeName/Offset")
                // Stays 0 when Offset is missing, and then the struct's offset is not written
                // here.
                var s32Offset = 0
                if (node != null) {
                    s32Offset = getS32Result(node)
                    stWireless.offset = s32Offset
                }

                node = getNode(doc, "/Root/Host/$strThirdNodeName/Ln")
                if (node != null) {
                    val lnNum = getS32Result(node)
                    // Uses the same paging rule as parseGetListType: continue only when Offset
                    // plus Ln is below Total.
                    val nextOffset = s32Offset + lnNum
                    if (nextOffset < stWireless.total) {
                        stWireless.reqContinue = true
                        stWireless.offset = nextOffset
                    } else {
                        stWireless.reqContinue = false
                    }

                    for (i in 0 until lnNum) {
                        if (!bIsWifiSwitchScan) {
                            val nodeItem = getNode(doc, "/Root/Host/$strThirdNodeName/L$i")
                            if (nodeItem != null) {
                                val strResult = getResult(nodeItem)
                                if (strResult != null) {
                                    stWireless.list.add(strResult)
                                }
                                // Min and max come from the "Type,min,max|value" text and are
                                // overwritten by each item, so the last item's range is what
                                // remains.
                                stWireless.numMaxLen = getResultMaxValue(nodeItem)
                                stWireless.numMinLen = getResultMinValue(nodeItem)
                            }
                        } else {
                            // In switch-scan mode each item is an element with Num and Mac
                            // children.
                            val nodeList = getNodeList(doc, "/Root/Host/$strThirdNodeName/L$i")
                            if (nodeList != null) {
                                var strMac: String? = null
                                var s32Num = 0
                                for (j in 0 until nodeList.length) {
                                    if (nodeList.item(j).nodeName == "Num") {
                                        s32Num = getS32Result(nodeList.item(j))
                                    } else if (nodeList.item(j).nodeName == "Mac") {
                                        strMac = getResult(nodeList.item(j))
                                    }
                                }
                                // Called once per item even when Mac or Num is missing, in which
                                // case mac is null or num is 0.
                                stWireless.addWifiSwitch(strMac, s32Num)
                            }
                        }
                    }
                }

                node = getNode(doc, "/Root/Host/$strThirdNodeName/Err")
                if (node != null) {
                    // The error is read as a number, so a missing value or one that is not a
                    // number gives 0.
                    stWireless.errNo = getS32Result(node)
                }

                return stWireless
            }

            return null
        }

        fun parseWlsStudy(doc: Document): StructSettingWirelessAutoCode? {
            // Reads the WlsStudy group: Num is stored as position, Code as the text after the pipe
            // together with its declared length from getResultStrLen.
            if (getNode(doc, "/Root/Host/WlsStudy") != null) {
                val stAutoCode = StructSettingWirelessAutoCode()

                var node = getNode(doc, "/Root/Host/WlsStudy/Type")
                if (node != null) {
                    stAutoCode.type = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/WlsStudy/Num")
                if (node != null) {
                    stAutoCode.position = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/WlsStudy/Code")
                if (node != null) {
                    stAutoCode.code = getResult(node)
                    stAutoCode.codeMaxLen = getResultStrLen(node)
                }

                node = getNode(doc, "/Root/Host/WlsStudy/Err")
                if (node != null) {
                    // A missing Err node leaves errNo unset; an Err whose value is not a number
                    // gives 0.
                    stAutoCode.errNo = getS32Result(node)
                }

                return stAutoCode
            }

            return null
        }

        fun parseErrNo(doc: Document, secondLabel: String, thirdLabel: String): Int {
            // Also returns 0 when the group or its Err node is missing, so 0 does not show that an
            // Err value was present.
            var s32ErrNo = 0
            if (getNode(doc, "/Root/$secondLabel/$thirdLabel") != null) {
                val node = getNode(doc, "/Root/$secondLabel/$thirdLabel/Err")
                if (node != null) {
                    s32ErrNo = getS32Result(node)
                }
            }

            return s32ErrNo
        }

        fun setWirelessSave(strDevId: String, stWirelessAutoCode: StructSettingWirelessAutoCode): ByteArray? {
            try {
                val document = getDocument()

                // Type goes out as "TYP,NO|" plus the number, and Num with a fixed 1,1 range.
                setXmlNodeValue(document, "/Root/Host/WlsSave/Type", "TYP,NO|" + stWirelessAutoCode.type)
                setXmlNodeValue(document, "/Root/Host/WlsSave/Num", "S32,1,1|" + stWirelessAutoCode.position)
                // When code is null, no Code element is written at all.
                if (stWirelessAutoCode.code != null) {
                    setXmlNodeValue(document, "/Root/Host/WlsSave/Code",
                            "STR," + stWirelessAutoCode.code?.length + "|" + stWirelessAutoCode.code)
                }
                setXmlNodeEmpty(document, "/Root/Host/WlsSave/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setWireless(strDevId: String, name: String?, s32Pos: Int, code: String?): ByteArray? {
            // name is the element name under Host; a null name gives null without building
            // anything.
            if (name == null) {
                return null
            }

            try {
                val document = getDocument()

                // Pos carries a fixed 1,1 range whatever the value is.
                setXmlNodeValue(document, "/Root/Host/$name/Pos", "S32,1,1|$s32Pos")
                if (code != null) {
                    setXmlNodeValue(document, "/Root/Host/$name/Code", "STR," + code.length + "|" + code)
                }
                setXmlNodeEmpty(document, "/Root/Host/$name/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun getSendby(strDevId: String, cid: String?): ByteArray? {
            try {
                // Labels come from R.array.GetSendbyLabel in array order; only Cid gets a value,
                // and only when cid is not null.
                val arrayLabel = BaseApplication.getStringArray(R.array.GetSendbyLabel)
                val document = getDocument()

                for (strLabel in arrayLabel) {
                    if (strLabel == "Cid" && cid != null) {
                        setXmlNodeValue(document, "/Root/Host/GetSendby/Cid", "STR," + cid.length + "|" + cid)
                    } else {
                        setXmlNodeEmpty(document, "/Root/Host/GetSendby/$strLabel")
                    }
                }
                setXmlNodeEmpty(document, "/Root/Host/GetSendby/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun reqRebootHost(strDevId: String): ByteArray? {
            try {
                val document = getDocument()

                // The reset request carries a true Ret flag and an empty Err.
                setXmlNodeValue(document, "/Root/Host/Reset/Ret", "BOL|T")
                setXmlNodeEmpty(document, "/Root/Host/Reset/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun scanWirelessSwitch(strDevId: String): ByteArray? {
            try {
                val document = getDocument()

                // SwScan is created only as Err's parent, so the group holds nothing but an empty
                // Err.
                setXmlNodeEmpty(document, "/Root/Host/SwScan/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun startFskWirelessStudy(strDevId: String, bEnable: Boolean): ByteArray? {
            try {
                val document = getDocument()

                // The study flag goes out as "BOL|T" or "BOL|F", with no length field.
                setXmlNodeValue(document, "/Root/Host/FskStudy/Study", "BOL|" + if (bEnable) "T" else "F")
                setXmlNodeEmpty(document, "/Root/Host/FskStudy/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun parseFskWirelessDevList(doc: Document): StructFskWirelessDev? {
            // Reads the paged GetWlsList group; s32ReqOffset and bReqContinue follow the same
            // paging rule as parseGetListType.
            if (getNode(doc, "/Root/Host/GetWlsList") != null) {
                val stWirelessDev = StructFskWirelessDev()

                var node = getNode(doc, "/Root/Host/GetWlsList/Total")
                if (node != null) {
                    stWirelessDev.s32total = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/GetWlsList/Offset")
                var s32Offset = 0
                if (node != null) {
                    s32Offset = getS32Result(node)
                    stWirelessDev.s32ReqOffset = s32Offset
                }

                node = getNode(doc, "/Root/Host/GetWlsList/Ln")
                if (node != null) {
                    val lnNum = getS32Result(node)
                    val nextOffset = s32Offset + lnNum
                    if (nextOffset < stWirelessDev.s32total) {
                        stWirelessDev.bReqContinue = true
                        stWirelessDev.s32ReqOffset = nextOffset
                    } else {
                        stWirelessDev.bReqContinue = false
                    }

                    for (i in 0 until lnNum) {
                        // Default values for fields an item may lack: Num -1, Code null, Type 0.
                        var s32Num = -1
                        var strCode: String? = null
                        val nodeList = getNodeList(doc, "/Root/Host/GetWlsList/L$i")
                        var s32Type = 0
                        // Each L element must exist, or !! throws.
                        for (j in 0 until nodeList!!.length) {
                            if (nodeList.item(j).nodeName == "Num") {
                                s32Num = getS32Result(nodeList.item(j))
                            } else if (nodeList.item(j).nodeName == "Code") {
                                strCode = getResult(nodeList.item(j))
                            } else if (nodeList.item(j).nodeName == "Type") {
                                s32Type = getS32Result(nodeList.item(j))
                            }
                        }
                        // Added once per item even when some fields are missing, using the
                        // defaults above.
                        stWirelessDev.addFskWirelessDev(s32Type, strCode, s32Num)
                    }
                }

                node = getNode(doc, "/Root/Host/GetWlsList/Err")
                if (node != null) {
                    // strErrNo is the text after the pipe, kept as a String.
                    stWirelessDev.strErrNo = getResult(node)
                }

                return stWirelessDev
            }

            return null
        }

        fun parseFskWlsStudy(doc: Document): StructSettingWirelessAutoCode? {
            if (getNode(doc, "/Root/Host/FskStudy") != null) {
                val stAutoCode = StructSettingWirelessAutoCode()

                // Reads the FskStudy group, which adds a Status field to the same fields
                // parseWlsStudy reads.
                var node = getNode(doc, "/Root/Host/FskStudy/Status")
                if (node != null) {
                    stAutoCode.status = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/FskStudy/Type")
                if (node != null) {
                    stAutoCode.type = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/FskStudy/Num")
                if (node != null) {
                    stAutoCode.position = getS32Result(node)
                }

                node = getNode(doc, "/Root/Host/FskStudy/Code")
                if (node != null) {
                    stAutoCode.code = getResult(node)
                    stAutoCode.codeMaxLen = getResultStrLen(node)
                }

                node = getNode(doc, "/Root/Host/FskStudy/Err")
                // Only an Err value of exactly "00" gives 0; a missing node, an empty value or any
                // other value gives -1. This differs from parseWlsStudy, which parses Err as a
                // number.
                if (node != null && getResult(node) != null && getResult(node) == "00") {
                    stAutoCode.errNo = 0
                } else {
                    stAutoCode.errNo = -1
                }

                return stAutoCode
            }

            return null
        }

        fun deleteFskWirelessDev(strDevId: String, s32Pos: Int): ByteArray? {
            try {
                val document = getDocument()

                // Num carries a declared 0,99 range; s32Pos itself is not checked against that
                // range here.
                setXmlNodeValue(document, "/Root/Host/DelWlsDev/Num", "S32,0,99|$s32Pos")
                setXmlNodeEmpty(document, "/Root/Host/DelWlsDev/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun hostShutDown(strDevId: String): ByteArray? {
            try {
                val document = getDocument()

                // The shutdown request holds only an empty Err in its group, plus DevId.
                setXmlNodeEmpty(document, "/Root/Host/ShutDown/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun getFskSingleDevStatus(strDevId: String, s32Pos: Int): ByteArray? {
            try {
                val document = getDocument()

                // Num selects the device; Bat, Tamp and Status are sent as empty elements,
                // followed by Err and DevId.
                setXmlNodeValue(document, "/Root/Host/GetWlsStatus/Num", "S32,0,99|$s32Pos")
                setXmlNodeEmpty(document, "/Root/Host/GetWlsStatus/Bat")
                setXmlNodeEmpty(document, "/Root/Host/GetWlsStatus/Tamp")
                setXmlNodeEmpty(document, "/Root/Host/GetWlsStatus/Status")
                setXmlNodeEmpty(document, "/Root/Host/GetWlsStatus/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        // 按arrayLabel顺序生成节点, mapLabel中没有值的Label以空节点发送
        fun setSimpleParaOrderly(secondLabel: String, thirdLabel: String, mapLabel: HashMap<String, String>?,
                                 arrayLabel: Array<String>): ByteArray? {
            try {
                val document = getDocument()

                // Elements follow arrayLabel's order. Map keys that are not in arrayLabel are
                // ignored, and a null map sends every label empty.
                for (i in arrayLabel.indices) {
                    if (mapLabel != null && mapLabel[arrayLabel[i]] != null) {
                        setXmlNodeValue(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i],
                                mapLabel[arrayLabel[i]] ?: "")
                    } else {
                        setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i])
                    }
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimpleParaOrderly(strDevId: String, secondLabel: String, thirdLabel: String,
                                 mapLabel: HashMap<String, String>?, arrayLabel: Array<String>): ByteArray? {
            try {
                val document = getDocument()

                // Same ordered fill as the overload without strDevId, followed by DevId after Err.
                for (i in arrayLabel.indices) {
                    if (mapLabel != null && mapLabel[arrayLabel[i]] != null) {
                        setXmlNodeValue(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i],
                                mapLabel[arrayLabel[i]] ?: "")
                    } else {
                        setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i])
                    }
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimpleParaOrderly(strDevId: String, secondLabel: String, thirdLabel: String,
                                 arrayLabel: Array<String>): ByteArray? {
            try {
                val document = getDocument()

                // Every label is sent empty, in array order; no map is involved.
                for (i in arrayLabel.indices) {
                    setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i])
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimpleParaOrderly(secondLabel: String, thirdLabel: String, mapLabel: HashMap<String, String>?,
                                 resStringArrayLabel: Int): ByteArray? {
            try {
                val document = getDocument()
                // The label order comes from BaseApplication.getStringArray for the resource id.
                val arrayLabel = BaseApplication.getStringArray(resStringArrayLabel)

                for (i in arrayLabel.indices) {
                    if (mapLabel != null && mapLabel[arrayLabel[i]] != null) {
                        setXmlNodeValue(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i],
                                mapLabel[arrayLabel[i]] ?: "")
                    } else {
                        setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i])
                    }
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSimpleParaOrderly(strDevId: String, secondLabel: String, thirdLabel: String,
                                 mapLabel: HashMap<String, String>?, resStringArrayLabel: Int): ByteArray? {
            try {
                val document = getDocument()
                // Same as the overload above, followed by DevId after Err.
                val arrayLabel = BaseApplication.getStringArray(resStringArrayLabel)

                for (i in arrayLabel.indices) {
                    if (mapLabel != null && mapLabel[arrayLabel[i]] != null) {
                        setXmlNodeValue(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i],
                                mapLabel[arrayLabel[i]] ?: "")
                    } else {
                        setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/" + arrayLabel[i])
                    }
                }
                setXmlNodeEmpty(document, "/Root/$secondLabel/$thirdLabel/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        // 只保留saveLabel中的Label, 并重新计算文本类型的长度
        fun trimXmlData(hmDataInput: HashMap<String, String>, saveLabel: Array<String>?): HashMap<String, String> {
            // A null saveLabel gives an empty map. Labels that are in saveLabel but not in the
            // input are skipped; every kept value goes through trimXmlTextLen.
            val mapResult = HashMap<String, String>()
            if (saveLabel != null) {
                for (strLabel in saveLabel) {
                    if (hmDataInput.containsKey(strLabel)) {
                        val strValue = trimXmlTextLen(hmDataInput[strLabel])
                        if (strValue != null) {
                            mapResult[strLabel] = strValue
                        }
                    }
                }
            }

            return mapResult
        }

        // 文本类型(MAC/IPA/STR/PWD/GBA/UTF)的Type,Len|Value, Len改为Value的UTF-8字节数
        fun trimXmlTextLen(strXmlInput: String?): String? {
            // Null input gives null; every other input comes back as either a new string or the
            // input unchanged.
            if (strXmlInput == null) {
                return null
            }

            val array = strXmlInput.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val arrayValue = arrayOfNulls<String>(2)
            // "STR,32|" splits into one element after the trailing empty piece is dropped, so its
            // value is taken as "".
            if (array.size == 1) {
                arrayValue[0] = array[0]
                arrayValue[1] = ""
            } else {
                // Text with more than one pipe is returned unchanged.
                if (array.size != 2) {
                    return strXmlInput
                }
                arrayValue[0] = array[0]
                arrayValue[1] = array[1]
            }

            // "STR,32" splits into ["STR", "32"]; only the first field, the type name, is used
            // below.
            val arrayType = arrayValue[0]?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    ?: arrayOf<String>()

            var strResult: String = strXmlInput
            if (arrayType.size > 0 && (arrayType[0] == "MAC" || arrayType[0] == "IPA" || arrayType[0] == "STR"
                            || arrayType[0] == "PWD" || arrayType[0] == "GBA" || arrayType[0] == "UTF")) {
                // The text is rebuilt from the type name and the value's UTF-8 byte count:
                // "STR,32|abc" becomes "STR,3|abc", and "STR,32|" becomes "STR,0|". Fields after
                // the type name are dropped, and other types such as "S32,0,99|5" are returned
                // unchanged.
                strResult = arrayType[0] + "," + arrayValue[1]?.toByteArray(Charsets.UTF_8)?.size + "|" + arrayValue[1]
            }

            return strResult
        }

        fun getList(strDevId: String, offSet: Int, strThirdNodeName: String): ByteArray? {
            try {
                val document = getDocument()

                // Requests one page at offSet under Root, Host and the given element: Total and Ln
                // are sent empty, and Offset carries a fixed 0,0 range.
                setXmlNodeEmpty(document, "/Root/Host/$strThirdNodeName/Total")
                setXmlNodeValue(document, "/Root/Host/$strThirdNodeName/Offset", "S32,0,0|$offSet")
                setXmlNodeEmpty(document, "/Root/Host/$strThirdNodeName/Ln")
                setXmlNodeEmpty(document, "/Root/Host/$strThirdNodeName/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun getList(strDevId: String, offSet: Int, secondNodeName: String, strThirdNodeName: String,
                    formatLabelArrayId: Int): ByteArray? {
            try {
                val document = getDocument()
                // The format labels from the resource array come first, empty and in array order,
                // followed by Total, Offset, Ln, Err and DevId.
                val arrayLabel = BaseApplication.getStringArray(formatLabelArrayId)

                for (strLabel in arrayLabel) {
                    setXmlNodeEmpty(document, "/Root/$secondNodeName/$strThirdNodeName/$strLabel")
                }
                setXmlNodeEmpty(document, "/Root/$secondNodeName/$strThirdNodeName/Total")
                setXmlNodeValue(document, "/Root/$secondNodeName/$strThirdNodeName/Offset", "S32,0,0|$offSet")
                setXmlNodeEmpty(document, "/Root/$secondNodeName/$strThirdNodeName/Ln")
                setXmlNodeEmpty(document, "/Root/$secondNodeName/$strThirdNodeName/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setByway(strDevId: String, s32Position: Int, bEnable: String): ByteArray? {
            try {
                val document = getDocument()

                setXmlNodeValue(document, "/Root/Host/SetByWay/Pos", "S32,1,1|$s32Position")
                // bEnable is inserted as given after "BOL|".
                setXmlNodeValue(document, "/Root/Host/SetByWay/En", "BOL|$bEnable")
                setXmlNodeEmpty(document, "/Root/Host/SetByWay/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun getWifiList(strDevId: String, offSet: Int, strThirdNodeName: String): ByteArray? {
            try {
                val document = getDocument()

                // Same paging request as getList, but under Client instead of Host.
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Total")
                setXmlNodeValue(document, "/Root/Client/$strThirdNodeName/Offset", "S32,0,0|$offSet")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Ln")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun setSettingWifiCtrl(strDevId: String, Ssid: String, Pwd: String, strThirdNodeName: String): ByteArray? {
            try {
                val document = getDocument()
                // Ssid and Pwd carry fixed length fields of 32 and 64 rather than a count computed
                // from the input as setStrValue does. The other Wi-Fi fields go out empty, in the
                // order of these calls.
                setXmlNodeValue(document, "/Root/Client/$strThirdNodeName/Ssid", "STR,32|$Ssid")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/AuthMode")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Mask")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Dns1")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/GateWay")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Dhcp")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Ip")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Mac")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Dns2")
                setXmlNodeValue(document, "/Root/Client/$strThirdNodeName/Pwd", "PWD,64|$Pwd")
                setXmlNodeEmpty(document, "/Root/Client/$strThirdNodeName/Err")
                setXmlNodeValue(document, "/Root/DevId", setStrValue(strDevId))

                return getXml(DOMSource(document.documentElement))!!.toByteArray(Charset.forName("UTF8"))

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return null
        }

        fun parseDeviceInfoList(doc: Document, strThirdLabel: String): StructDeviceAction? {
            // Reads Root, Home and strThirdLabel, and returns null when DevNo is missing.
            val structDeviceAction = StructDeviceAction()
            var node = getNode(doc, "/Root/Home/$strThirdLabel/DevNo")
            // getS32Result(null) is 0, so reading before the null check gives 0 when DevNo is
            // missing, and the method then returns null.
            val devno = getS32Result(node)
            if (node != null) {
                structDeviceAction.devNo = devno
                node = getNode(doc, "/Root/Home/$strThirdLabel/Ln")
                if (node != null) {
                    val lnData = getResult(node)
                    if (lnData != null) {
                        // Ln is taken through getResult and parsed directly; a value that is not a
                        // number makes parseInt throw, which is not caught here.
                        val dataNum = Integer.parseInt(lnData)
                        for (i in 0 until dataNum) {
                            val nodeList = getNodeList(doc, "/Root/Home/$strThirdLabel/L$i")
                            var strFun: String? = null
                            // Default values for fields an item may lack: DevActionNo and
                            // StatusInt -1, SubDevSel 0, Fun and StatusStr null.
                            var fun_sel = -1
                            var status = -1
                            var strStatus: String? = null
                            var multiPointSel = 0
                            // Each L element must exist, or !! throws.
                            for (j in 0 until nodeList!!.length) {
                                if (nodeList.item(j).nodeName == "Fun") {
                                    strFun = getResult(nodeList.item(j))
                                } else if (nodeList.item(j).nodeName == "DevActionNo") {
                                    fun_sel = getS32Result(nodeList.item(j))
                                } else if (nodeList.item(j).nodeName == "SubDevSel") {
                                    multiPointSel = getS32Result(nodeList.item(j))
                                } else if (nodeList.item(j).nodeName == "StatusInt") {
                                    status = getS32Result(nodeList.item(j))
                                } else if (nodeList.item(j).nodeName == "StatusStr") {
                                    strStatus = getResult(nodeList.item(j))
                                }
                            }
                            structDeviceAction.addDeviceAction(devno, strFun, fun_sel, status, strStatus, "")
                            // The last entry of listAction is taken as the one addDeviceAction
                            // just added, and SubDevSel is stored on it.
                            structDeviceAction.listAction[structDeviceAction.listAction.size - 1].multiPointSel = multiPointSel
                        }
                    }
                }
                node = getNode(doc, "/Root/Home/$strThirdLabel/Err")
                if (node != null) {
                    // errNo is the text after the pipe, kept as a String.
                    structDeviceAction.errNo = getResult(node)
                }
                return structDeviceAction
            }
            return null
        }
    }
}
