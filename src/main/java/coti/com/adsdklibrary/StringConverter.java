/*
 * Retrofit converter that reads a response body as text and returns it unchanged when String is
 * requested, or parses it with Gson into the requested type otherwise. It does not encode request
 * bodies: toBody returns null.
 */
package coti.com.adsdklibrary;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

@NBSInstrumented public class StringConverter implements Converter {

    /**
     * Every line is re-terminated with CRLF whatever its original ending, so "a\nb" becomes
     * "a\r\nb\r\n" and an empty stream gives "". Bytes are decoded with the platform default
     * charset.
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line);
            sb.append('\r');
            sb.append('\n');
        }
        return sb.toString();
    }

    @Override
    public Object fromBody(TypedInput body, Type type)
            throws ConversionException {
        try {
            InputStream is = body.in();
            String text = readStream(is);
            is.close();

            return String.class.equals(type) ? text : new Gson().fromJson(text, type);

        } catch (Exception e) {
            // Read errors and Gson parse errors alike surface to Retrofit as a
            // ConversionException.
            throw new ConversionException(e);
        }
    }


    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }
}
