/*
 * Performs one update pass: it fetches an index of component hashes with a distribution date,
 * applies each component whose hash differs and whose stored date is older, and saves state. Once
 * beginUpdate has been called, endUpdate runs on every path out of the pass. An exception after
 * the index is fetched rolls back all components. The pass ends by notifying the SiteAdvisor
 * manager.
 */
package com.zenrivio.android.salive;

import com.zenrivio.android.siteadvisor.service.SiteAdvisorManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable responsible for performing the update
 *
 */
class UpdateTask implements Runnable
{
	final UpdateManager updateManager;

	UpdateTask(UpdateManager manager)
	{
		this.updateManager = manager;
	}

	@Override
	public void run()
	{
		// With no registered components the pass returns before beginUpdate, so there is no
		// begin/end pair and no completion notification.
		if (updateManager.components.isEmpty())
		{
			return;
		}

		int changecount = 0;
		updateManager.beginUpdate();
		SDKConfiguration config = SDKClient.mConfiguration == null ? null
				: SDKClient.mConfiguration.get();
		// Returning here skips the finally block, so endUpdate is called before returning.
		if(config ==null || !config.enableUpdates)
		{
			updateManager.endUpdate();
			return;
		}

		JSONObject index = null;
		UpdateComponent currentComponentHandler = null;
		String stashedComponentHash = null;
		long stashedComponentDate = 0;
		try
		{
			try
			{
				index = updateManager.fetchIndex();
				if (index == null)
				{
					Log.e("Index was null. Skipping update.");
					// Returning inside the try still runs the finally block, so endUpdate and the
					// notification happen, with no rollback and no change to lastUpdate.
					return;
				}
			} catch (Exception e)
			{
				Log.e("Caught exception downloading index file.", e);
				return;
			}

			String indexDate = index.getString("distributed_date");
			// A missing or unparsable distributed_date throws into the outer catch, which rolls
			// back every component.
			long parsedIndexDate = updateManager.dateFormat.parse(indexDate)
					.getTime();

			for (UpdateComponent handler : updateManager.components)
			{
				currentComponentHandler = handler;
				Log.i("Attempting update for component[name,hash,date]:["
						+ currentComponentHandler.name + ","
						+ currentComponentHandler.hash + ","
						+ updateManager.dateFormat.format(new Date(currentComponentHandler.date)) + "]");

				String indexHash;
				try
				{
					indexHash = index.getString(currentComponentHandler.name);
				} catch (JSONException e)
				{
					Log.e("Unable to retrieve hash in update for component: "
							+ currentComponentHandler.name);
					// A component absent from the index is skipped rather than treated as an
					// error.
					continue;
				}

				// For example, a stored date equal to the index date skips the component even when
				// the hashes differ; only a differing hash together with an older stored date
				// leads to an update.
				if (indexHash == null
						|| indexHash.equals(currentComponentHandler.hash)
						|| currentComponentHandler.date >= parsedIndexDate)
				{
					Log.i("No updates for component:"
							+ currentComponentHandler.name + " available");
					continue;
				}

				stashedComponentHash = currentComponentHandler.hash;
				stashedComponentDate = currentComponentHandler.date;

				// clear out the state
				currentComponentHandler.hash = null;
				// Saving a null hash and zero date before applying means a pass interrupted
				// mid-update leaves state that no index hash equals and every index date exceeds,
				// so the next pass retries the component.
				currentComponentHandler.date = 0;

				updateManager.persistState();

				// apply the update
				try
				{
					updateManager.applyUpdate(currentComponentHandler,
							indexHash, parsedIndexDate);
				} catch (Exception e)
				{
					// restore the previous state before rethrowing
					currentComponentHandler.hash = stashedComponentHash;
					currentComponentHandler.date = stashedComponentDate;
					// The restored values live only in memory; the rethrow reaches the outer
					// catch, which rolls back all components.
					throw e;
				}
				changecount++;

				Log.i("Update complete. New component info [name,hash,date]:["
						+ currentComponentHandler.name + ","
						+ currentComponentHandler.hash + ","
						+ updateManager.dateFormat.format(new Date(currentComponentHandler.date)) + "]");
			}

			// Set only when the loop finishes, including passes where nothing changed; the network
			// receiver measures elapsed time from this value.
			updateManager.lastUpdate = System.currentTimeMillis();

		} catch (Exception e)
		{
			Log.e("Error during update process, all components will be rolled back to package install state."
					+ ((currentComponentHandler != null) ? "Current Component: "
							+ currentComponentHandler.name : ""), e);

			// rollback any previously updated components
			updateManager.rollbackAll();
		} finally
		{
			if (changecount > 0)
			{
				// State is saved again only when at least one component changed, recording the new
				// hashes and dates.
				updateManager.persistState();
			}
			updateManager.endUpdate();

			try {

				// Failures here are logged and swallowed so they cannot escape run.
				SiteAdvisorManager.getInstance().onUpdateComplete();

			}catch(Exception e)
			{
				Log.w("Failed to notify updater complete.", e);
			}
		}
	}

}
