/*
 * Names the transaction service. Its initial update, inherited from the stateless base, is empty.
 */
package com.briviza.a340.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TransactionApi extends StatelessApiService
{
	@Inject
	public TransactionApi()
	{
	}

	@Override
	public String getName()
	{
		return "transactionService";
	}
}
