/*
 * Background task that filters the contact model by its first string argument and then tells
 * listeners the data changed.
 */
package com.ixsarix.activities;

class ContactFilterTask extends DataModel.AsyncAction<String>
{
    final ContactModel model;

    ContactFilterTask(final ContactModel model)
    {
        super(model);
        this.model = model;
    }

    @Override
    protected void doAction(final String...types)
    {
        applyFilter(types);
    }

    protected void applyFilter(final String...types)
    {
        model.applyFilter(types[0]);
        model.publishDataChangedEvent();
    }
}
