package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import okio.BufferedSource;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Parses the whole body with the adapter, then closes the body whether parsing succeeds or
     * throws.
     */
    @Override public T convert(ResponseBody value) throws IOException {
        Gson gson = this.gson;
        // Reuse the body's cached reader, else decode it with the charset of its content type
        Reader reader = value.reader;
        if (reader == null) {
            BufferedSource source = value.source();
            MediaType contentType = value.contentType();
            // This default applies when there is no content type, no charset parameter, or a
            // charset name that Charset.forName rejects.
            Charset charset = j.j0.c.i;
            if (contentType != null) {
                try {
                    if (contentType.charset != null) {
                        charset = Charset.forName(contentType.charset);
                    }
                } catch (IllegalArgumentException e) {
                    // unsupported charset: keep the default
                }
            }
            reader = new ResponseBody.BomAwareReader(source, charset);
            // The new reader is cached on the body, so a later read reuses it instead of decoding
            // again.
            value.reader = reader;
        }
        JsonReader jsonReader = new JsonReader(reader);
        // Leniency follows the Gson instance, so responses parse under the same rules as other
        // Gson reads.
        jsonReader.lenient = gson.lenient;
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
