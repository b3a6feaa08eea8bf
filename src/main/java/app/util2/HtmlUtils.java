/*
 * Converts between plain text and HTML. textToHtml escapes markup characters, keeps runs of
 * spaces, turns line breaks into <br> and links URLs in one regex pass, and unescapeHtml maps
 * those entities and <br> back. extractText and extractMetaContent take HTML or a jsoup document
 * and collect text through toPlainText, which walks the nodes with the inner HtmlTextVisitor. The
 * visitor is a non-static inner class, so the static methods create an HtmlUtils to build it; it
 * keeps a buffer and a running line length and wraps output at 80 characters.
 */
package app.util2;

import org.jsoup.select.NodeVisitor;

import org.jsoup.select.NodeTraversor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import org.jsoup.Jsoup;

/**
 * A minimal HTML utility class
 */
public class HtmlUtils {

    public static String textToHtml(String plainText) {
        if (plainText == null) {
            return "";
        }
        Pattern pattern = Pattern.compile(
                "[<>&]| {2,}|\r?\n|" + "(" + "(" + "https?|ftp|file" + ")://)" +
                        "[-A-Za-z0-9+&@#/%?=~_|!:,.;]+" +
                        "[-A-Za-z0-9+&@#/%=~_|]");
        Matcher m = pattern.matcher(plainText);
        if (m.find()) {
            StringBuilder sb = new StringBuilder();
            int start;
            int next;
            int end = 0;
            do {
                start = m.start();
                // Copies the unmatched text between the previous match and this one.
                sb.append(plainText.substring(end, start));
                end = m.end();
                // The first character decides the case: 'h' or 'f' can only start a URL here, and
                // '\r' begins a \r\n pair, so "\r\n" becomes a single <br>.
                int c = plainText.codePointAt(start);
                switch (c) {
                    case '<':
                        sb.append("&lt;");
                        break;
                    case '>':
                        sb.append("&gt;");
                        break;
                    case '&':
                        sb.append("&amp;");
                        break;
                    case ' ':
                        // A run of n spaces becomes n-1 non-breaking spaces plus one plain space;
                        // e.g. 3 spaces give "&nbsp;&nbsp; ".
                        next = end - start;
                        // Keep one regular space at the end of the run
                        // to allow breaking lines
                        for (int i = 1; i < next; i++) {
                            sb.append("&nbsp;");
                        }
                        sb.append(' ');
                        break;
                    case '\r':
                    case '\n':
                        sb.append("<br>");
                        break;
                    case 'h':
                    case 'f':
                        String url = plainText.substring(start, end);
                        sb.append("<a href=\"").append(url).append("\">").append(url).append("</a>");
                        break;
                    default:
                        sb.append(plainText.substring(start, end));
                }
            } while (m.find());

            // Copies the tail after the last match; text with no match at all is returned
            // unchanged.
            sb.append(plainText.substring(end));
            return sb.toString();
        } else {
            return plainText;
        }
    }

    /**
     * Parses html as a whole document. A null query gives the plain text of everything; otherwise
     * the texts of all elements matching the CSS query are joined with no separator, and each
     * element's wrapping starts again at column 0.
     */
    public static String extractText(String html, String cssQuery) {
        if (html == null) {
            return "";
        }
        Element doc = Jsoup.parse(html);
        HtmlUtils utils = new HtmlUtils();
        if (cssQuery == null) {
            return utils.toPlainText(doc);
        } else {
            StringBuilder text = new StringBuilder();
            for (Element node : doc.select(cssQuery)) {
                text.append(utils.toPlainText(node));
            }
            return text.toString();
        }
    }

    /**
     * Joins the content attribute of each matching element, such as from meta[name=description],
     * with no separator; elements without the attribute add "". A null query gives the document's
     * plain text instead.
     */
    public static String extractMetaContent(Document doc, String cssQuery) {
        HtmlUtils utils = new HtmlUtils();
        if (cssQuery == null) {
            return utils.toPlainText(doc);
        } else {
            StringBuilder text = new StringBuilder();
            for (Element node : doc.select(cssQuery)) {
                text.append(node.attr("content"));
            }
            return text.toString();
        }
    }

    public static String wrapAsHtml(String content) {
        return "<html><body>" + HtmlUtils.textToHtml(content) + "</body></html>";
    }

    public static String unescapeHtml(String html) {
        if (html == null) {
            return "";
        }
        // "&nbsp;" with an optional following space is one token, which reverses textToHtml. In
        // "&nbsp;&nbsp; ", the first "&nbsp;" (followed by '&') becomes one space and "&nbsp; "
        // becomes two, restoring three spaces. Links made by textToHtml stay anchors.
        String regex = "<br>|&lt;|&gt;|&amp;|&nbsp; ?";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(html);
        if (m.find()) {
            StringBuilder sb = new StringBuilder();
            int end = 0;
            do {
                int start = m.start();
                sb.append(html.substring(end, start));
                end = m.end();

                // Switches on the matched text itself; every alternative of the regex has its own
                // case, so default only copies.
                switch (html.substring(start, end)) {
                    case "<br>": {
                        sb.append('\n');
                        break;
                    }
                    case "&lt;": {
                        sb.append('<');
                        break;
                    }
                    case "&gt;": {
                        sb.append('>');
                        break;
                    }
                    case "&amp;": {
                        sb.append('&');
                        break;
                    }
                    case "&nbsp;": {
                        sb.append(' ');
                        break;
                    }
                    case "&nbsp; ": {
                        sb.append("  ");
                        break;
                    }
                    default: {
                        sb.append(html.substring(start, end));
                        break;
                    }
                }
            } while (m.find());
            sb.append(html.substring(end));
            return sb.toString();
        } else {
            return html;
        }
    }

    /**
     * Node visitor that collects the text of a document as plain text, wrapping lines at 80 characters.
     */
    private class HtmlTextVisitor implements NodeVisitor {

        /**
         * Counts the characters on the current output line; text starting with a newline resets
         * it, and appendText compares it against 80.
         */
        public int lineLength = 0;
        public final StringBuilder buffer = new StringBuilder();

        public HtmlTextVisitor() {
        }

        @Override
        public void head(Node node, int depth) {
            // Called on entering a node. Block elements start a new line, list items start a
            // bullet line, and links put their target as " <href>" before the link text.
            String name = node.nodeName();
            if (StringUtil.in(name, "br", "dd", "dt", "p", "h1", "h2", "h3", "h4", "h5")) {
                appendText("\n");
            } else if (name.equals("li")) {
                appendText("\n * ");
            } else if (name.equals("a")) {
                String href = node.attr("href");
                appendText(String.format(" <%s>", href));
            }
        }

        @Override
        public void tail(Node node, int depth) {
            String name = node.nodeName();
            // Text nodes are emitted when leaving them; definition terms and block
            // ends add their own separators.
            if (node instanceof TextNode) {
                appendText(((TextNode) node).text());
            } else if (name.equals("dt")) {
                appendText("  ");
            } else if (StringUtil.in(name, "p", "h1", "h2", "h3", "h4", "h5", "tr")) {
                appendText("\n");
            }
        }

        @Override
        public String toString() {
            return buffer.toString();
        }

        public final void appendText(String text) {
            // Only a leading newline resets the count; newlines inside the text do not.
            if (text.startsWith("\n")) {
                lineLength = 0;
            }
            // A lone space is dropped at the very start of the buffer or right after a space or
            // newline, so separators never double.
            if (text.equals(" ")) {
                if (buffer.length() == 0) {
                    return;
                }
                if (StringUtil.in(buffer.substring(buffer.length() - 1), " ", "\n")) {
                    return;
                }
            }
            // Text that would pass column 80 is split on whitespace and laid out word by word,
            // each word but the last followed by one space. For example, at lineLength 78, "hello
            // world": "hello " would reach 84, so it starts a new line (length 6), and "world"
            // fits (length 11).
            if (text.length() + lineLength > 80) {
                String[] tokens = text.split("\\s+");
                for (int i = 0; i < tokens.length; i++) {
                    String t = tokens[i];
                    int last = tokens.length - 1;
                    if (i != last) {
                        t = t + " ";
                    }
                    if (t.length() + lineLength > 80) {
                        buffer.append("\n").append(t);
                        lineLength = t.length();
                    } else {
                        buffer.append(t);
                        lineLength += t.length();
                    }
                }
            } else {
                buffer.append(text);
                lineLength += text.length();
            }
        }
    }


    public final String toPlainText(Element element) {
        HtmlUtils.HtmlTextVisitor formatter = new HtmlUtils.HtmlTextVisitor();
        // Walks depth-first, calling head on entering each node and tail on leaving it, which
        // fixes the order of separators and text.
        NodeTraversor.traverse(formatter, element);
        return formatter.toString();
    }
}
