package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * 一个用于将 HTTP 响应 JSON 数据转换为 Java 实体类的转换器类。
 * 使用 Gson 库进行 JSON 解析。
 */
final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    // 用于解析 JSON 的 Gson 对象
    private final Gson gson;
    // 用于读取和转换 JSON 的 TypeAdapter
    private final TypeAdapter<T> adapter;

    // 构造函数，初始化 Gson 和 TypeAdapter
    GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    // 实现 Converter 接口的抽象方法，将 ResponseBody 转换为指定类型的对象
    @Override
    public T convert(ResponseBody value) throws IOException {
        // 从响应体中创建 JSON 读取器
        JsonReader jsonRd = gson.newJsonReader(value.charStream());
        try {
            // 使用 TypeAdapter 将 JSON 转换为 T 类型对象
            T result = adapter.read(jsonRd);
            // 如果读取器未读到文档末尾，抛出异常
            if (jsonRd.peek() != JsonToken.END_DOCUMENT) {
                throw new com.google.gson.k("JSON document was not fully consumed.");
            }
            // 返回解析后的对象
            return result;
        } finally {
            // 确保关闭响应体，释放资源
            value.close();
        }
    }
}
