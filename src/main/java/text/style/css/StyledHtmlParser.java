/*
 * A concrete parse state that uses an XmlStyleParser as its content parser and forwards its
 * construction arguments unchanged to the base class.
 */
package text.style.css;

import org.xml.sax.XMLReader;
import reader.render.LayoutTask;

/**
 * HTML parse state whose content is read by an XmlStyleParser.
 *
 */
public final class StyledHtmlParser extends HtmlParseState {

    /**
     * This constructor is package-private, so instances can be created only from within
     * text.style.css.
     */
    StyledHtmlParser(StyleSheetSource styleSource, ResourceProvider provider, LayoutTask.CancelToken task, StyleRegistry immutableRegistry, SpanSource spanSource) {
        super(styleSource, provider, task, immutableRegistry, spanSource);
    }

    @Override
    protected ContentParser createParser(StyleSheetSource styleSource,
                                         ResourceProvider provider,
                                         XMLReader reader,
                                         LayoutTask.CancelToken task,
                                         StyleRegistry immutableRegistry,
                                         SpanSource spanSource) {
        // Each call builds a new XmlStyleParser from exactly the arguments given, including the
        // supplied XMLReader.
        return new XmlStyleParser(styleSource, provider, reader, task, immutableRegistry, spanSource);
    }
}
