/*
 * Holds a current weather observation as mutable properties. Measured quantities sit in small
 * nested holder classes, each with a Value, a Unit label and a UnitType code. Scalar properties
 * default to 0 or false and references to null, so an unset field looks the same as a real zero.
 * Only the nested holders implement Serializable, and toString reports every top-level property in
 * declaration order.
 */
package com.seltatix.model2

import java.io.Serializable

/**
 * 实时天气
 */
class CurrentConditions {

    var RainProbability: Int = 0
    var Wind: WindBean? = null
    var Temperature: TemperatureBean? = null
    var SnowProbability: Int = 0
    var Snow: SnowBean? = null
    var TotalLiquid: TotalLiquidBean? = null
    var Ceiling: CeilingBean? = null
    var DateTime: String? = null
    var RealFeelTemperature: RealFeelTemperatureBean? = null
    var Rain: RainBean? = null
    var PrecipitationProbability: Int = 0
    var HasPrecipitation: Boolean = false
    var RelativeHumidity: Int = 0
    var UVIndexText: String? = null
    var IconPhrase: String? = null
    var CloudCover: Int = 0
    var WindGust: WindGustBean? = null
    var UVIndex: Int = 0
    var WeatherIcon: Int = 0
    var Ice: IceBean? = null
    var DewPoint: DewPointBean? = null
    var IndoorRelativeHumidity: Int = 0
    var IceProbability: Int = 0
    /**
     * EpochDateTime is an Int, so values above 2147483647 do not fit.
     */
    var EpochDateTime: Int = 0
    var WetBulbTemperature: WetBulbTemperatureBean? = null
    var Visibility: VisibilityBean? = null
    var IsDaylight: Boolean = false
    var Link: String? = null
    var MobileLink: String? = null

    /**
     * Direction and Speed may each be null on their own, so check both before reading Degrees or
     * Value.
     */
    class WindBean : Serializable {

        var Direction: DirectionBean? = null
        var Speed: SpeedBean? = null

        class DirectionBean : Serializable {

            var Degrees: Int = 0
            var English: String? = null
            var Localized: String? = null
        }

        class SpeedBean : Serializable {

            var Unit: String? = null
            var UnitType: Int = 0
            var Value: Double = 0.toDouble()
        }
    }

    /**
     * This holder and the ones after it share the same Value, Unit and UnitType shape but are
     * separate types. A change to that shape must be repeated in each one.
     */
    class TemperatureBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class SnowBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class TotalLiquidBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class CeilingBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class RealFeelTemperatureBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class RainBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    /**
     * The gust speed has its own SpeedBeanX type, so it cannot be used where WindBean.SpeedBean is
     * expected, even though the fields match.
     */
    class WindGustBean : Serializable {

        var Speed: SpeedBeanX? = null

        class SpeedBeanX : Serializable {

            var Unit: String? = null
            var UnitType: Int = 0
            var Value: Double = 0.toDouble()
        }
    }

    class IceBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class DewPointBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class WetBulbTemperatureBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    class VisibilityBean : Serializable {

        var Unit: String? = null
        var UnitType: Int = 0
        var Value: Double = 0.toDouble()
    }

    /**
     * The labels are literal text, so renaming a property leaves its label stale. The nested
     * holders do not override toString, so they print as class name plus hash code.
     */
    override fun toString(): String {
        return "UWYEHAKEDZS(RainProbability=$RainProbability, Wind=$Wind, Temperature=$Temperature, SnowProbability=$SnowProbability, Snow=$Snow, TotalLiquid=$TotalLiquid, Ceiling=$Ceiling, DateTime=$DateTime, RealFeelTemperature=$RealFeelTemperature, Rain=$Rain, PrecipitationProbability=$PrecipitationProbability, HasPrecipitation=$HasPrecipitation, RelativeHumidity=$RelativeHumidity, UVIndexText=$UVIndexText, IconPhrase=$IconPhrase, CloudCover=$CloudCover, WindGust=$WindGust, UVIndex=$UVIndex, WeatherIcon=$WeatherIcon, Ice=$Ice, DewPoint=$DewPoint, IndoorRelativeHumidity=$IndoorRelativeHumidity, IceProbability=$IceProbability, EpochDateTime=$EpochDateTime, WetBulbTemperature=$WetBulbTemperature, Visibility=$Visibility, IsDaylight=$IsDaylight, Link=$Link, MobileLink=$MobileLink)"
    }

}
