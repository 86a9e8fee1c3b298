package ru.syriren.app.ui.table.user;

import com.a.a.a.t;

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
    private final t data;
    
    /**
     * Constructs a user item with the specified data.
     * @param data the data
     */
    public UserItem(t data) {
        super(TableItemKind.USER);
        this.data = data;
    }
    /**
     * @return the underlying user data.
     */
    public t getData() {
        return data;        
    }
    @Override
    public String toString() {
        // Filter key: b_3 and c joined with no separator, whitespace removed, lower-cased with a
        // fixed English locale so matching does not depend on the device locale.
        String c = this.data.b_3 + this.data.c;
        c = c.replaceAll("\\s", "").toLowerCase(new Locale("en"));
        return c;
    }
}
