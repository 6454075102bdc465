package com.base.widget.base.dialog.inf;

/**
 * Contract for a view that can be attached to and detached from the screen as a floating view.
 */
public interface IFloat {

    public void addFloat();

    public void removeFloat();
}
