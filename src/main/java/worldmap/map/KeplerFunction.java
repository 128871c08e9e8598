package worldmap.map;

/**
 * ケプラー関数を計算するクラス.
 * 
 */
public class KeplerFunction {
	public static final double TOLERANCE = 1.0e-8; // 計算の精度
	
	/**
	 * 平均近点角を離心近点角から計算する.
	 * 
	 * @param eccentricAnomaly 離心近点角
	 * @param eccentricity 離心率
	 * @return 平均近点角
	 */
	public static double meanAnomaly(double eccentricAnomaly, double eccentricity) {
		return eccentricAnomaly - eccentricity * Math.sin(eccentricAnomaly);
	}
	
	/**
	 * 離心近点角を平均近点角から計算する.
	 * 
	 * @param meanAnomaly 平均近点角
	 * @param eccentricity 離心率
	 * @return 離心近点角
	 */
	public static double eccentricAnomaly(double meanAnomaly, double eccentricity) {
		// Newton iteration on E - e sin E = M, started from M + e sin M.
		double eccentricAnomaly = meanAnomaly + eccentricity * Math.sin(meanAnomaly);
		double ma = eccentricAnomaly - eccentricity * Math.sin(eccentricAnomaly);
		double dm = Math.abs(meanAnomaly - ma);
		// Stops only once the residual drops to TOLERANCE or below.
		while( dm > TOLERANCE ) {
			eccentricAnomaly += (meanAnomaly - ma) / (1 - eccentricity * Math.cos(eccentricAnomaly));
			ma = eccentricAnomaly - eccentricity * Math.sin(eccentricAnomaly);
			dm = Math.abs(meanAnomaly - ma);
		}
		return eccentricAnomaly;
	}
}
