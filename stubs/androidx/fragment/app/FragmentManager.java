package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's FragmentManager, over the platform's: l() begins a transaction.
 */
public class FragmentManager {
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public Transaction l() {
        return new Transaction(fragmentManager.beginTransaction());
    }

    /** FragmentTransaction: r sets reordering, p replaces a container's fragment, f commits. */
    public static class Transaction {
        final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction r(boolean reorderingAllowed) {
            transaction.setReorderingAllowed(reorderingAllowed);
            return this;
        }

        public Transaction p(int containerId, Class<? extends Fragment> fragmentClass, Bundle args) {
            try {
                Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                transaction.replace(containerId, fragment);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public void f() {
            transaction.commit();
        }
    }
}
