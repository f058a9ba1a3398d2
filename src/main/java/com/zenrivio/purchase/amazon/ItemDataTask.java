package com.zenrivio.purchase.amazon;

import android.os.AsyncTask;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.zenrivio.debug.Tracer;

import java.util.Iterator;
import java.util.Map;

/**
 * This task handles the onItemDataResponse callback
 * This just logs the item data to the debugger
 */
class ItemDataTask extends AsyncTask
{
    /** Get the observer associated with this AsyncTask */
    final AmazonPurchaseObserver observer;
    
    /**
     * Constructs the AsyncTask for the item data
     */
    ItemDataTask( final AmazonPurchaseObserver observer)
    {
        super();
        this.observer = observer;
    }
    
    /**
     * Logs the unavailable SKUs and the items of the response
     * @param itemDataResponses
     * @return
     */
    protected Void processItemData( final ItemDataResponse... itemDataResponses )
    {
        final ItemDataResponse itemDataResponse = itemDataResponses[ 0 ];
        switch ( itemDataResponse.getItemDataRequestStatus() ) {
            case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
                //log the unavailable SKUs, then the items as well
                final Iterator<String> unavailableSkus = itemDataResponse.getUnavailableSkus().iterator();
                while (unavailableSkus.hasNext()) {
                    Tracer.d("AmazonPurchaseObserver", "Unavailable SKU:" + unavailableSkus.next());
                }//go through all unavailable SKs
            case SUCCESSFUL:
                final Map<String, Item> catalog = itemDataResponse.getItemData();
                // Iterate through the items in the catalog.
                final Iterator<String> catalogIterator = catalog.keySet().iterator();
                while (catalogIterator.hasNext()) {
                    final String key = catalogIterator.next();
                    final Item item = catalog.get(key);
                    Tracer.d("AmazonPurchaseObserver", String.format("Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                            item.getTitle(),
                            item.getItemType(),
                            item.getSku(),
                            item.getPrice(),
                            item.getDescription()));
                }
            break;
            default:
            break;
        }//end of status handling
        return null;
    }
    
    @Override
    protected Object doInBackground( Object... params )
    {
        return this.processItemData( (ItemDataResponse[])params );
    }
}
