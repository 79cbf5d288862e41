package androidx.fragment.app;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Stand-in for AndroidX's FragmentManager, over the platform's.
 */
public class FragmentManager {
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public Transaction beginTransaction() {
        return new Transaction(fragmentManager.beginTransaction());
    }

    /** FragmentTransaction. */
    public static class Transaction {
        final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public Transaction setReorderingAllowed(boolean reorderingAllowed) {
            transaction.setReorderingAllowed(reorderingAllowed);
            return this;
        }

        public Transaction replace(int containerId, Class<? extends Fragment> fragmentClass, Bundle args) {
            try {
                Fragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                transaction.replace(containerId, fragment);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /**
         * Returns nothing; AndroidX's commit() returns an int.
         */
        public void commit() {
            transaction.commit();
        }
    }
}
