/*
 * Abstract item model that extends CallbackHolder and is mostly a bean of mutable fields with
 * plain getters and setters: index, payload, child entries, parent group, status, source, kind,
 * flags, ordering, size and three timestamps. Identity is defined only by the string key. equals
 * compares keys, and hashCode uses the key's hash or 0 for a null key, so two items with the same
 * key count as equal whatever their other fields hold, for example in hash sets or maps.
 */
package unnamed;

import java.util.List;

public abstract class DataItem extends CallbackHolder {

    private int index;
    /**
     * setPayload and getPayload store and return this same array reference, so changes a caller
     * makes to the array are seen by the item.
     */
    private byte[] payload;
    /**
     * Child entries are held as the given list reference.
     */
    private List<ItemEntry> children;
    private boolean locked;
    private String key;
    private long timestamp;
    private ItemGroup parent;
    private boolean archived;
    private ItemStatus status;
    private ItemSource source;
    private boolean selected;
    private int order;
    /**
     * createdAt, updatedAt and syncedAt start at 0 until they are set.
     */
    private long createdAt = 0;
    private long updatedAt = 0;
    private long syncedAt = 0;
    private int size;
    /**
     * kind starts as ItemKind.NONE rather than null.
     */
    private ItemKind kind = ItemKind.NONE;

    public void setSize(int size) {
        this.size = size;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setParent(ItemGroup parent) {
        this.parent = parent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setChildren(List<ItemEntry> children) {
        this.children = children;
    }

    public void setStatus(ItemStatus status) {
        this.status = status;
    }

    public void setSource(ItemSource source) {
        this.source = source;
    }

    public void setKind(ItemKind kind) {
        this.kind = kind;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public ItemGroup getParent() {
        return parent;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Does nothing here; the load result is ignored unless a subclass overrides this method.
     */
    public void onLoaded(boolean success) {

    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ItemSource getSource() {
        return source;
    }

    public void setSyncedAt(long syncedAt) {
        this.syncedAt = syncedAt;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public boolean equals(Object o) {
        // Items with equal keys are equal even if their payload, status or timestamps differ. If
        // this item's key is null, getKey().equals throws NullPointerException.
        if (o instanceof DataItem) {
            return this.getKey().equals(((DataItem) o).getKey());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which keeps the hash consistent with key-based equals.
        return key == null ? 0 : key.hashCode();
    }

    public ItemKind getKind() {
        return kind;
    }

    public List<ItemEntry> getChildren() {
        return children;
    }

    public int getSize() {
        return size;
    }

    public String getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSyncedAt() {
        return syncedAt;
    }

    public int getOrder() {
        return order;
    }

    public ItemStatus getStatus() {
        return status;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isArchived() {
        return archived;
    }

}
