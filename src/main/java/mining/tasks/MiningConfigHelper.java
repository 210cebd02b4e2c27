/*
 * Keeps the injected SquireMinerConfig; isAllowed answers false for every argument.
 */
package mining.tasks;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class MiningConfigHelper
{

	private final SquireMinerConfig config;

	public boolean isAllowed(Object o, int n2) {
		return false;
	}

	@Inject
	public MiningConfigHelper(SquireMinerConfig config)
	{
		this.config = config;
	}
}
