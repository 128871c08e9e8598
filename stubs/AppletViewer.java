/*
 * Stand-in for the applet host (an applet viewer or a browser's Java plug-in), which JDK 17 no
 * longer ships. It reads the page's applet tag and its params, hands the applet a stub and a
 * context, and runs init, start, stop and destroy in a Frame. Not part of the product.
 *
 * Run after the build: java -cp target/classes stubs/AppletViewer.java web/index.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {

    private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    private final URL page;
    private final Map<String, String> params = new HashMap<String, String>();

    private AppletViewer(URL page) {
        this.page = page;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -cp target/classes stubs/AppletViewer.java PAGE.html");
            System.exit(2);
        }
        URL page = new File(args[0]).toURI().toURL();
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher tag = APPLET.matcher(html);
        if (!tag.find()) {
            System.err.println(args[0] + ": no applet tag");
            System.exit(2);
        }
        Map<String, String> attributes = attributes(tag.group(1));
        String code = attributes.get("code").replaceAll("\\.class$", "");
        int width = Integer.parseInt(attributes.get("width"));
        int height = Integer.parseInt(attributes.get("height"));

        AppletViewer host = new AppletViewer(page);
        int end = html.toLowerCase().indexOf("</applet>", tag.end());
        Matcher param = PARAM.matcher(html.substring(tag.end(), end < 0 ? html.length() : end));
        while (param.find()) {
            Map<String, String> p = attributes(param.group(1));
            if (p.get("name") != null) host.params.put(p.get("name").toLowerCase(), p.get("value"));
        }

        final Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        applet.setStub(host);
        applet.setPreferredSize(new Dimension(width, height));
        final Frame frame = new Frame(code);
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        applet.init();
        frame.pack();
        frame.setVisible(true);
        applet.start();
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            map.put(m.group(1).toLowerCase(), value);
        }
        return map;
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    /**
     * The code base given here is the page URL itself, while a browser host gives the base the
     * applet's classes load from, usually a directory.
     */
    public URL getCodeBase() { return page; }
    public String getParameter(String name) { return params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    // AppletContext: images load through the AWT Toolkit; the rest does nothing.
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    /**
     * No clip is ever loaded, whereas a real applet context returns an AudioClip for the URL.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    /**
     * Status text is dropped, whereas a browser host shows it in its status bar.
     */
    public void showStatus(String status) {}
    public void setStream(String key, InputStream stream) {}
    /**
     * Streams set with setStream are never kept, so this always gives null, unlike a real context,
     * which returns a stored stream.
     */
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
