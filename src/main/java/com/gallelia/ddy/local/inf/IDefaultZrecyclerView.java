/*
 * Lets callers reach an implementor's DefaultCusPAARecyclerView through one getter.
 */
package com.gallelia.ddy.local.inf;

import com.gallelia.ddy.ui.widget.recyclerview.DefaultCusPAARecyclerView;

public interface IDefaultZrecyclerView {
    DefaultCusPAARecyclerView getList();
}
