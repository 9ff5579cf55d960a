/*
 * SAX handler that turns each point element into an OximeterDetail and appends it to details when
 * the element closes. startElement creates the object and copies its recognised attributes onto
 * it, and endElement adds it to the list. Nothing in this class clears details, so reusing an
 * instance appends to earlier results.
 */
package app.convert

import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail

import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

class OximeterDetailParser : DefaultHandler() {

    private var currentDetail: OximeterDetail? = null
    val details: ArrayList<OximeterDetail> = ArrayList()

    /**
     * Only time, pi, spo and pr are read, and other attribute names are ignored. A value that does
     * not parse as a number throws NumberFormatException out of the parse.
     */
    private fun applyAttribute(qName: String, value: String, detail: OximeterDetail) {
        when(qName) {
            "time" -> detail.time = value.toLong()
            "pi" -> detail.pi = value.toFloat()
            "spo" -> detail.spo2 = value.toInt()
            "pr" -> detail.pr = value.toInt()
        }
    }

    override fun startElement(uri: String?, localName: String?, qName: String?, attributes: Attributes?) {
        super.startElement(uri, localName, qName, attributes)
        when(qName) {
            "point" -> currentDetail = OximeterDetail()
        }

        // Before the first point element, currentDetail is null, so attributes of earlier elements
        // are skipped.
        attributes?.let {
            currentDetail?.let {
                val length = attributes.length
                for (i in 0 until length) {
                    val attrName = attributes.getQName(i)
                    val attrValue = attributes.getValue(i)
                    applyAttribute(attrName, attrValue, it)
                }
            }
        }
    }

    override fun endElement(uri: String?, localName: String?, qName: String?) {
        super.endElement(uri, localName, qName)
        when(qName) {
            "point" -> {
                currentDetail?.let {
                    this@OximeterDetailParser.details.add(it)
                }
            }
        }
    }

    override fun characters(ch: CharArray?, start: Int, length: Int) {
        super.characters(ch, start, length)

    }

}
