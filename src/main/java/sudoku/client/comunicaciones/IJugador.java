/*
 * Remote callback through which a sudoku server pushes an updated sudoku to a player.
 */
package sudoku.client.comunicaciones;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IJugador 
extends Remote 
{
	public void actualizar(int id, String sudoku) throws RemoteException;
}
