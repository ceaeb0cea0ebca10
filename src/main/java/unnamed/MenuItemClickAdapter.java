/*
 * Adapts menu item clicks in one of two modes: mode 0 calls a stored Method on a receiver by
 * reflection, and any other mode wraps the clicked item through a MenuItemWrapper before passing
 * it to a wrapped listener.
 */
package unnamed;

import android.view.MenuItem;

import java.lang.reflect.Method;

public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public Object target;  // Method to invoke, or the menu item wrapper
    public Object listener;  // Receiver of the method, or the wrapped listener

    /**
     * Signature array holding the single MenuItem parameter type.
     */
    public static final Class[] PARAM_TYPES = new Class[]{MenuItem.class};

    public MenuItemClickAdapter(MenuItemWrapper wrapper, MenuItem.OnMenuItemClickListener listenerObj) {
        this.mode = 1;  // mode 1 for second constructor
        this.target = wrapper;  // Store first parameter
        this.listener = listenerObj;  // Store second parameter
    }

    public MenuItemClickAdapter() {
        this.mode = 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch(mode) {
            case 0:
                Method method = (Method) target;
                try {
                    Class returnType = method.getReturnType();
                    Object listenerObj = listener;
                    // Only a primitive boolean return is passed through; void and other return
                    // types report the click as handled with true.
                    if (returnType == Boolean.TYPE) {
                        return (Boolean) method.invoke(listenerObj, menuItem);
                    }
                    method.invoke(listenerObj, menuItem);
                    return true;
                } catch (Exception e) {
                    // Any reflective or handler failure is rethrown as an unchecked exception.
                    throw new RuntimeException(e);
                }
            default:
                menuItem = ((MenuItemWrapper)target).wrap(menuItem);

                return ((MenuItem.OnMenuItemClickListener)listener).onMenuItemClick(menuItem);
        }
    }
}
