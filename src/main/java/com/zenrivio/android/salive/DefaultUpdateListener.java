package com.zenrivio.android.salive;

/**
 * Simple default listener for UrlResolver component
 */
final class DefaultUpdateListener implements UpdateManager.UpdateListener
{
	@Override
	public boolean onInitialize()
	{
		// A false return reports that the resolver could not be prepared.
		return UrlResolver.prepare(false);
	}

	@Override
	public void onUpdateStart()
	{
	}

	@Override
	public void onUpdateEnd()
	{
		// Called after every update, whether or not it succeeded.
		UrlResolver.release();
	}

	@Override
	public boolean rollback()
	{
		/*
		 * Delete the stored data and rebuild it from scratch.
		 */
		UrlResolver.file.delete();
		return UrlResolver.prepare(true);
	}
}
