package ru.syriren.app.ui.table.user;

import com.vkclient.api.model.VkUser;

import java.util.Locale;

import ru.syriren.app.ui.table.TableItem;
import ru.syriren.app.ui.table.TableItemKind;

/**
 * Represents a single user item.
 *
 */
public final class UserItem extends TableItem {
    private static final String logTag = UserItem.class.getSimpleName();
    
    /**
     * The data object.
     */
    private final VkUser data;
    
    /**
     * Constructs a user item with the specified data.
     * @param data the data
     */
    public UserItem(VkUser data) {
        super(TableItemKind.USER);
        this.data = data;
    }
    /**
     * @return the underlying user data.
     */
    public VkUser getData() {
        return data;        
    }
    @Override
    public String toString() {
        // Filter key: name and surname joined with no separator, whitespace removed, lower-cased
        // with a fixed English locale so matching does not depend on the device locale.
        String c = this.data.name + this.data.surname;
        c = c.replaceAll("\\s", "").toLowerCase(new Locale("en"));
        return c;
    }
}
