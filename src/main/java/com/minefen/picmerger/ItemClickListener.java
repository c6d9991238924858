/*
 * Callback that GridAdapter invokes with the tapped row's GridItem.
 */
package com.minefen.picmerger;

public interface ItemClickListener {
    public void onItemClick(GridItem item);
}
