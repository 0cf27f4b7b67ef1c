/*
 * Abstract sensor control; createSensor instantiates the class named "u" only if the sensor API
 * class exists, and turns any failure into ClassNotFoundException.
 */
package game;

public abstract class SensorBase
{

	public abstract void startSensing();

	public abstract void stopSensing();

	public static SensorBase createSensor() throws ClassNotFoundException
	{
		Class sensorClass;
		try
		{
			Class.forName("javax.microedition.sensor.SensorManager");
			sensorClass = Class.forName("u");


			return (SensorBase) sensorClass.newInstance();
		}
		catch (Exception e)
		{
			throw new ClassNotFoundException("No API");
		}
	}

}
