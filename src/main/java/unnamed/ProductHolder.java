package unnamed;

import java.util.List;

public interface ProductHolder {
    Subscription getSubscription();
    List getProducts();
    boolean isValid();
}
