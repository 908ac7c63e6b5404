/*
 * Server-side skeleton for Jugador in the older RMI stub/skeleton protocol. dispatch validates the
 * caller's hash, reads the int and String arguments of actualizar from the call, releases the
 * input stream, and invokes the method on the Jugador. It then opens a normal result stream to
 * signal a void return.
 */
package sudoku.client.comunicaciones;

public final class Jugador_Skel implements java.rmi.server.Skeleton
{
	
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("void actualizar(int, java.lang.String)")
	};
	
	private static final long interfaceHash = 588662633425709441L;
	
	public java.rmi.server.Operation[] getOperations()
	{
		return operations.clone();
	}
	
	public void dispatch(java.rmi.Remote remoteimpl, java.rmi.server.RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// A negative opnum means the caller named the method by its method hash instead of an
		// operation number; only this one hash is accepted, and it maps to operation 0.
		if (opnum < 0)
		{
			if (hash != 3033514481642397375L)
			{
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
			opnum = 0;
		}
		else
		{
			// With a non-negative opnum the caller must present this skeleton's interface hash, or
			// the call is rejected as a stub/skeleton mismatch.
			if (hash != interfaceHash)
			{
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
			}
		}
		Jugador server = (Jugador) remoteimpl;
		switch (opnum)
		{
		case 0: // actualizar(int, String)
			int id;
			java.lang.String sudoku;
			try
			{
				java.io.ObjectInput in = call.getInputStream();
				id = in.readInt();
				sudoku = (java.lang.String) in.readObject();
			}
			catch (java.io.IOException e)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			}
			catch (java.lang.ClassNotFoundException e)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				// Released in finally so the argument stream is freed even when reading fails,
				// before the method runs.
				call.releaseInputStream();
			}
			server.actualizar(id, sudoku);
			try
			{
				// Passing true asks for a normal, non-exceptional return; nothing is written
				// because actualizar is void.
				call.getResultStream(true);
			}
			catch (java.io.IOException e)
			{
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
			
		default :
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
