/*
 * Holds a name together with a list of HomeBaseHorizontalEntity entries. The constructor is
 * private, so the static create factory is the only way to get one, and both fields stay fixed
 * once set.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;

import java.util.List;

/**
 * The idea row of the home page: the column name and its entries.
 */
public class IdeaItem {
    private final String name;

    private final List<HomeBaseHorizontalEntity> list;

    private IdeaItem(String name, List<HomeBaseHorizontalEntity> list) {
        this.name = name;
        this.list = list;
    }

    public static IdeaItem create(String name, List<HomeBaseHorizontalEntity> list) {
        return new IdeaItem(name, list);
    }

    public String getName() {
        return name;
    }

    public List<HomeBaseHorizontalEntity> getList() {
        return list;
    }
}
