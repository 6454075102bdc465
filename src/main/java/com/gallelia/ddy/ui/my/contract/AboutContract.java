/*
 * Declares three empty nested interfaces, IView, IPresenter and Imodel, which require nothing of
 * the classes that implement them.
 */
package com.gallelia.ddy.ui.my.contract;

public interface AboutContract {
    interface IView {
    }

    public interface IPresenter {
    }

    public interface Imodel {
    }
}
