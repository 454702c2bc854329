/*
 * Parses UPnP event XML into a UpnpEventEntity, taking the TransportState value. One lazily
 * created instance holds one pull parser that every call reuses, and each call resets it with
 * setInput. If the parser cannot be created, every parse returns null.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.dlna.entity.UpnpEventEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpnpEventXmlParser {
    private static final String TAG = "UpnpEventXmlParser";
    private XmlPullParser mParser;

    /**
     * When the factory throws, mParser stays null, and parseTransportState checks for that on
     * every call instead of failing here.
     */
    private UpnpEventXmlParser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            this.mParser = factory.newPullParser();
        } catch (XmlPullParserException e) {
            LogManager.warn(TAG, "获得xml解析类失败");
        }
    }

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built parser.
     */
    private volatile static UpnpEventXmlParser instance = null;

    public static UpnpEventXmlParser getInstance() {
        if (instance == null) {
            synchronized (UpnpEventXmlParser.class) {
                if (instance == null) {
                    instance = new UpnpEventXmlParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when there is no parser or parsing fails. Otherwise it returns an entity whose
     * transport state stays unset if no TransportState tag appears. xmlString must be non-null,
     * since getBytes is called on it.
     */
    public UpnpEventEntity parseTransportState(String xmlString) {
        if (mParser == null) {
            LogManager.verbose(TAG, "解析器mParser为空");
            return null;
        }

        UpnpEventEntity entity = new UpnpEventEntity();
        try {
            // Encodes as UTF-8 and declares the same encoding to the parser, so both agree on how
            // the bytes are read.
            mParser.setInput(new ByteArrayInputStream(xmlString.getBytes(StandardCharsets.UTF_8)), "UTF-8");
            int eventType = mParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String nodeName = mParser.getName();
                        if ("TransportState".equals(nodeName)) {
                            // Reads the first attribute of the tag, whatever its name. If several
                            // TransportState tags occur, the last one wins, because the loop runs
                            // to the end of the document.
                            entity.setTransportState(mParser.getAttributeValue(0));
                        }
                        break;
                }
                eventType = mParser.next();
            }
        } catch (XmlPullParserException e) {
            LogManager.warn(TAG, "解析失败：XmlPullParserException");
            return null;
        } catch (IOException e) {
            LogManager.warn(TAG, "解析失败：IOException");
            return null;
        }
        return entity;
    }
}
