/*
 * Stand-in for the in-house ZAPI SDK library (netapp.manage) the program was built with (not in any registry):
 * only the members that the program uses.
 */
package netapp.manage;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of a ZAPI request or answer: a name, text content and child elements.
 */
public class NaElement {

    private final String name;
    private String content;
    private final List<NaElement> children = new ArrayList<NaElement>();

    public NaElement(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }

    List<NaElement> getChildren() {
        return children;
    }

    void addChild(NaElement child) {
        children.add(child);
    }
}
