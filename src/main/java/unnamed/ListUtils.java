package unnamed;

import java.util.List;

final public class ListUtils extends nr0 {
    /**
     * 数组转列表
     *
     * @param array 数组对象
     * @param <T>   泛型
     * @return 列表
     */
    public static <T> List<T> asList(T[] array) {
        // Delegates entirely to mr0.a; null and empty handling come from there.
        return mr0.a(array);
    }
}
