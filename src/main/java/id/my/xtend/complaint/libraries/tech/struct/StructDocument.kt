/*
 * Pairs an optional DOM Document with an optional array of labels.
 */
package id.my.xtend.complaint.libraries.tech.struct

import org.w3c.dom.Document

class StructDocument {
    var document: Document? = null
    var arrayLabels : Array<String>? = null
}
