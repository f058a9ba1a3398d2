/*
 * Background task that reads the phone's contacts into the model using its first Context argument,
 * then tells listeners the data changed.
 */
package com.ixsarix.activities;

import android.content.Context;

class ContactLoadTask extends DataModel.AsyncAction<Context>
{
    final ContactModel model;

    ContactLoadTask(final ContactModel model)
    {
        super(model);
        this.model = model;
    }

    @Override
    protected void doAction(final Context ... types)
    {
        readContacts(types);
    }

    protected void readContacts(final Context ...types)
    {
        model.readContacts(types[0]);
        model.publishDataChangedEvent();
    }
}
