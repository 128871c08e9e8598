/*
 * Base class for text parsers: subclasses implement readData, and each read overload wraps its
 * source in a BufferedReader before calling it.
 */
package fileio;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public abstract class TextDataReader {

    public abstract void readData(BufferedReader reader) throws Exception;

    public void read(InputStream is) throws Exception {
        readData(new BufferedReader(new InputStreamReader(is)));
    }

    public void read(Reader r) throws Exception {
        readData(new BufferedReader(r));
    }

    public void read(URL url) throws Exception {
        // Only this overload opens its own stream, so only it closes it, even when readData
        // throws; the other overloads leave closing to the caller.
        InputStream is = url.openStream();
        try {
            readData(new BufferedReader(new InputStreamReader(is)));
        } finally {
            if (is != null) { is.close(); }
        }
    }
}
