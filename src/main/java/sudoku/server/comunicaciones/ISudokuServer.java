/*
 * Remote RMI contract for sudoku sharing: callers list the sudoku ids, fetch a sudoku's text while
 * registering an IJugador, set or clear one cell given by grid, row and column, and store a new
 * sudoku string.
 */
package sudoku.server.comunicaciones;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

import sudoku.client.comunicaciones.IJugador;

public interface ISudokuServer 
extends Remote 
{
	public Vector getSudokus() throws RemoteException, SQLException;
	public String getSudoku(IJugador jugador, String id) throws RemoteException, SQLException;
	public void poner(String id, byte idCuadricula, byte fila, byte columna, byte numero) throws RemoteException;
	public void quitar(String id, byte idCuadricula, byte fila, byte columna) throws RemoteException;
	public void guardar(String sudoku) throws RemoteException, SQLException;
}
