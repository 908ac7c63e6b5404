/*
 * Callbacks a player window provides: reporting the player's own placements and removals, and
 * receiving whole-sudoku updates from the server.
 */
package sudoku.client.presen;

import java.rmi.RemoteException;

public interface IVentanaJugador 
{
	public void jugadorColoca(byte idCuadricula, byte numero, byte fila, byte columna) throws RemoteException;
	public void actualizaSudoku(int id, String sudoku) throws RemoteException;
	public void jugadorQuita(byte idCuadricula, byte fila, byte columna) throws RemoteException;
}
