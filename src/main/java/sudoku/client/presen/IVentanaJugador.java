package sudoku.client.presen;

import java.rmi.RemoteException;

public interface IVentanaJugador 
{
	public void jugadorColoca(byte id, byte valor, byte fila, byte columna) throws RemoteException;
	public void actualizaSudoku(int id, String sudoku) throws RemoteException;
	public void jugadorQuita(byte cuadricula, byte fila, byte columna) throws RemoteException;
}
