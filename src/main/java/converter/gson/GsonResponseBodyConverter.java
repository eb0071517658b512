/*
 * Turns an HTTP response body into a T by streaming its characters through a Gson JsonReader into
 * the type adapter.
 */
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

    @Override public T convert(ResponseBody value) throws IOException {
        Gson gson = this.gson;
        // charStream() reuses the body's cached reader, else decodes by its content type's charset
        Reader reader = value.charStream();
        // The reader is created by the shared Gson, so that instance's settings govern parsing.
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Runs whether read returns or throws, so the body is always released; it can't be
            // read again afterwards.
            value.close();
        }
    }
}
